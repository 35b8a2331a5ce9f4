// Stand-in for the host mod's golem placer: places its golem on the used face, fitted from the item's tag.
package tc4revival.content;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;

public class GolemPlacerItem extends Item {
    private final GolemMaterial material;
    private final Supplier<? extends EntityType<? extends GolemEntity>> type;

    public GolemPlacerItem(Properties properties, GolemMaterial material, Supplier<? extends EntityType<? extends GolemEntity>> type) {
        super(properties);
        this.material = material;
        this.type = type;
    }

    public GolemMaterial material() {
        return material;
    }

    @Override
    public InteractionResult m_6225_(UseOnContext context) {
        Level level = context.m_43725_();
        if (level.f_46443_) return InteractionResult.SUCCESS;
        BlockPos pos = context.m_8083_().m_121945_(context.m_43719_());
        Player player = context.m_43723_();
        GolemEntity golem = type.get().m_20615_(level);
        golem.m_7678_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5, 0, 0);
        restore(golem, context.m_43722_(), material, pos, context.m_43719_(), player == null ? "" : player.m_36316_().getName());
        level.m_7967_(golem);
        if (player == null || !player.m_150110_().f_35937_) context.m_43722_().m_41774_(1);
        return InteractionResult.CONSUME;
    }

    /** Fits the golem from a placer's tag (configuration, markers, samples, name) and gives it its home and owner. */
    public static void restore(GolemEntity golem, ItemStack stack, GolemMaterial material, BlockPos home, Direction facing, String owner) {
        CompoundTag tag = stack.m_41782_() ? stack.m_41783_() : new CompoundTag();
        golem.configuration().load(tag, material);
        golem.markers().load(tag.m_128437_("markers", Tag.TAG_COMPOUND));
        golem.filters().load(tag.m_128437_("Inventory", Tag.TAG_COMPOUND));
        if (tag.m_128469_("display").m_128441_("Name")) golem.m_6593_(stack.m_41786_());
        golem.ownerName = owner;
        golem.state().home(home, facing);
        golem.refreshConfiguration();
        golem.m_21153_(golem.m_21233_());
    }
}
