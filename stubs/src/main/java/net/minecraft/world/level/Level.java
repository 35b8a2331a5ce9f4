// Stand-in for Minecraft's Level: blocks, block entities and entities kept in maps, with game time, scheduled block
// ticks, redstone signals, block events and explosions; players are kept in a list beside the other entities.
package net.minecraft.world.level;

import java.util.*;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.Difficulty;
import net.minecraft.world.level.lighting.LevelLightEngine;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.EntityLeaveLevelEvent;
import net.minecraftforge.event.entity.EntityMobGriefingEvent;
import net.minecraftforge.event.level.ExplosionEvent;
import net.minecraftforge.eventbus.api.Event;

public abstract class Level implements LevelAccessor {
    public static final ResourceKey<Level> f_46428_ = ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("overworld"));
    public static final ResourceKey<Level> f_46429_ = ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("the_nether"));

    public final boolean f_46443_;
    public final RandomSource f_46441_ = RandomSource.m_216327_();
    private final DamageSources damageSources = new DamageSources();
    private final ResourceKey<Level> dimension;
    protected final Map<BlockPos, BlockState> blocks = new HashMap<>();
    protected final Map<BlockPos, BlockEntity> blockEntities = new LinkedHashMap<>();
    protected final List<Entity> entities = new ArrayList<>();
    protected final List<Player> players = new ArrayList<>();
    protected long gameTime;
    private final LevelLightEngine lightEngine = new LevelLightEngine(this);
    protected final List<ScheduledTick> scheduledTicks = new ArrayList<>();
    /** Forge: while set, each changed position is kept with the state it had before, for the place events. */
    public boolean captureBlockSnapshots;
    /**
     * Keeps only the first old state of each position and captures on clients too; Forge adds a
     * BlockSnapshot per change, on the server only.
     */
    public final Map<BlockPos, BlockState> capturedBlockSnapshots = new LinkedHashMap<>();

    protected record ScheduledTick(BlockPos pos, Block block, long due) {
    }

    public enum ExplosionInteraction { NONE, BLOCK, MOB, TNT }

    protected Level(ResourceKey<Level> dimension, boolean clientSide) {
        this.dimension = dimension;
        this.f_46443_ = clientSide;
    }

    public ResourceKey<Level> m_46472_() {
        return dimension;
    }

    /** The server of a server level; a client level has none. */
    public MinecraftServer m_7654_() {
        return null;
    }

    public long m_46467_() {
        return gameTime;
    }

    /** Ticks the block entities through their block's ticker for this side, then the entities, dropping removed ones. */
    @SuppressWarnings({ "unchecked", "rawtypes" })
    protected void tickContents() {
        for (BlockEntity entity : List.copyOf(blockEntities.values())) {
            if (entity.m_58901_() || !(entity.m_58900_().m_60734_() instanceof EntityBlock block)) continue;
            net.minecraft.world.level.block.entity.BlockEntityTicker ticker = block.m_142354_(this, entity.m_58900_(), entity.m_58903_());
            if (ticker != null) ticker.m_155252_(this, entity.m_58899_(), entity.m_58900_(), entity);
        }
        for (Entity entity : List.copyOf(entities)) {
            if (!entity.m_213877_()) entity.m_8119_();
        }
        for (Entity entity : List.copyOf(entities)) {
            if (entity.m_213877_() && entities.remove(entity)) MinecraftForge.EVENT_BUS.post(new EntityLeaveLevelEvent(entity, this));
        }
        players.removeIf(Entity::m_213877_);
    }

    @Override
    public BlockState m_8055_(BlockPos pos) {
        // Positions outside build height read as plain air here; Minecraft gives void air there.
        return blocks.getOrDefault(pos, Blocks.f_50016_.m_49966_());
    }

    @Override
    public BlockEntity m_7702_(BlockPos pos) {
        return blockEntities.get(pos);
    }

    /** Whether player may change pos; the stand-in has no spawn protection or world border. */
    public boolean m_7966_(Player player, BlockPos pos) {
        return true;
    }

    public RegistryAccess m_9598_() {
        return RegistryAccess.f_243945_;
    }

    /** Schedules a tick of block at pos, delay game ticks on; it runs if the block is still there then. */
    public void m_186460_(BlockPos pos, Block block, int delay) {
        scheduledTicks.add(new ScheduledTick(pos.m_7949_(), block, gameTime + delay));
    }

    public List<? extends Player> m_6907_() {
        return players;
    }

    public Entity m_6815_(int id) {
        return entities.stream().filter(entity -> entity.m_19879_() == id).findFirst().orElse(null);
    }

    public DamageSources m_269111_() {
        return damageSources;
    }

    public abstract RecipeManager m_7465_();

    /** Entity events (animations, particles) go to clients; the stand-in has none to tell. */
    public void m_7605_(Entity entity, byte event) {
    }

    /** Block cracks are drawn by clients; the stand-in has none to tell. */
    public void m_6801_(int breaker, BlockPos pos, int progress) {
    }

    public boolean m_46597_(BlockPos pos, BlockState state) {
        return m_7731_(pos, state, 3);
    }

    /** Within build height every position is loaded: the stand-in has no chunks. */
    public boolean m_46749_(BlockPos pos) {
        return pos.m_123342_() >= m_141937_() && pos.m_123342_() < m_151558_();
    }

    /**
     * Fixed for every dimension here; Minecraft takes them from the dimension type, so the nether
     * spans 0 to 256.
     */
    public int m_141937_() { return -64; }
    public int m_151558_() { return 320; }

    /** The light at pos: full sky light where no block stands above it in its column, else the block light. */
    public int m_45524_(BlockPos pos, int skyDarken) {
        int sky = pos.m_123342_() + 1 >= m_6924_(Heightmap.Types.MOTION_BLOCKING, pos.m_123341_(), pos.m_123343_()) ? 15 - skyDarken : 0;
        return Math.max(sky, lightEngine.brightness(pos));
    }

    /** No living entity stands in the way of the entity's box. */
    public boolean m_45786_(Entity entity) {
        // Only living entities block here; Minecraft asks each entity whether it blocks building,
        // so boats and minecarts count too.
        return m_6249_(entity, entity.m_20191_(), other -> other instanceof LivingEntity && other.m_6084_()).isEmpty();
    }

    public boolean m_46805_(BlockPos pos) {
        return m_46749_(pos);
    }

    public boolean m_46859_(BlockPos pos) {
        return m_8055_(pos).m_60795_();
    }

    /** The fluid of the block at pos (only liquid blocks hold one). */
    public FluidState m_6425_(BlockPos pos) {
        return m_8055_(pos).m_60819_();
    }

    /** The stand-in plays on normal difficulty. */
    public Difficulty m_46791_() {
        return Difficulty.NORMAL;
    }

    /** The chunk holding pos; the stand-in keeps every chunk loaded, so this is a view of it. */
    public LevelChunk m_46745_(BlockPos pos) {
        return new LevelChunk(this, pos.m_123341_() >> 4, pos.m_123343_() >> 4);
    }

    /** The y above the highest block of the column that is not air (the stand-in's heightmaps all count so). */
    public int m_6924_(Heightmap.Types type, int x, int z) {
        for (int y = 319; y >= -64; y--) if (!m_46859_(new BlockPos(x, y, z))) return y + 1;
        return -64;
    }

    public LevelLightEngine m_5518_() {
        return lightEngine;
    }

    /** The strongest redstone signal any of the six neighbours sends into pos. */
    public int m_277086_(BlockPos pos) {
        int best = 0;
        for (Direction direction : Direction.values()) {
            BlockPos neighbour = pos.m_121945_(direction);
            // Only each neighbour's own signal counts; Minecraft also adds the strong power a
            // solid neighbour carries from blocks beside it.
            best = Math.max(best, m_8055_(neighbour).m_60746_(this, neighbour, direction));
        }
        return best;
    }

    /** The signal the block at pos sends toward direction (into the block it came from). */
    public int m_277185_(BlockPos pos, Direction direction) {
        return m_8055_(pos).m_60746_(this, pos, direction);
    }

    /** True when any neighbour sends a redstone signal into pos. */
    public boolean m_276867_(BlockPos pos) {
        return m_277086_(pos) > 0;
    }

    /** Sends a block event to the block at pos, if it is still that block; the block passes it on as it likes. */
    public void m_7696_(BlockPos pos, Block block, int id, int value) {
        BlockState state = m_8055_(pos);
        // Runs at once; Minecraft's server queues block events and runs them later in the tick.
        if (state.m_60713_(block)) block.m_8133_(state, this, pos, id, value);
    }

    /** Tells the clients watching pos that its block changed; the stand-in's server has none to tell. */
    public void m_7260_(BlockPos pos, BlockState old, BlockState now, int flags) {
    }

    /** Explodes as m_254849_ does; the stand-in lights no fires. */
    public Explosion m_255391_(Entity source, double x, double y, double z, float radius, boolean fire, ExplosionInteraction interaction) {
        return m_254849_(source, x, y, z, radius, interaction);
    }

    /** Plays a sound; the stand-in plays none. */
    public void m_5594_(Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
    }

    /**
     * Explodes: the blocks the blast reaches are listed, a mob's blast asks EntityMobGriefingEvent first,
     * Forge's ExplosionEvent.Detonate may change the list, then the listed blocks break and drop.
     */
    public Explosion m_254849_(Entity source, double x, double y, double z, float radius, ExplosionInteraction interaction) {
        // No ExplosionEvent.Start is posted, so handlers cannot call off the blast; a DEFAULT
        // griefing result breaks blocks, where Forge then follows the mobGriefing game rule.
        boolean breaks = interaction != ExplosionInteraction.NONE;
        if (interaction == ExplosionInteraction.MOB && source != null) {
            EntityMobGriefingEvent grief = new EntityMobGriefingEvent(source);
            MinecraftForge.EVENT_BUS.post(grief);
            breaks = grief.getResult() != Event.Result.DENY;
        }
        Explosion explosion = new Explosion(this, source, x, y, z, radius);
        if (breaks) explosion.m_46061_();
        MinecraftForge.EVENT_BUS.post(new ExplosionEvent.Detonate(this, explosion));
        for (BlockPos pos : List.copyOf(explosion.m_46081_())) m_46961_(pos, true);
        return explosion;
    }

    /** Breaks the block; with drop its loot falls where it stood. */
    public boolean m_46961_(BlockPos pos, boolean drop) {
        BlockState state = m_8055_(pos);
        if (state.m_60795_()) return false;
        if (drop && this instanceof ServerLevel server) {
            Vec3 at = Vec3.m_82512_(pos);
            for (ItemStack stack : state.m_60734_().m_49635_(state, new LootParams.Builder(server).m_287286_(LootContextParams.f_81462_, m_7702_(pos)))) {
                m_7967_(new ItemEntity(this, at.f_82479_, at.f_82480_, at.f_82481_, stack));
            }
        }
        return m_7471_(pos, false);
    }

    public boolean m_7471_(BlockPos pos, boolean moving) {
        // Always leaves air; Minecraft leaves the block's fluid, so a waterlogged block turns to
        // water.
        return m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
    }

    /**
     * Sets the state; the old block hears of its removal (its block entity still there), then a block entity is kept
     * only while the block stays the same entity block.
     */
    public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        pos = pos.m_7949_();
        BlockState old = m_8055_(pos);
        if (old == state) return false;
        // Neighbours are still told below while capturing; Forge holds that step back until the
        // captured blocks are placed.
        if (captureBlockSnapshots) capturedBlockSnapshots.putIfAbsent(pos, old);
        if (state.m_60795_()) blocks.remove(pos); else blocks.put(pos, state);
        // The new block gets no onPlace call after this, unlike Minecraft, which makes one on the
        // server.
        if (!f_46443_) old.m_60734_().m_6810_(old, this, pos, state, false);
        BlockEntity existing = blockEntities.get(pos);
        if (existing != null && (old.m_60734_() != state.m_60734_() || !(state.m_60734_() instanceof EntityBlock))) {
            blockEntities.remove(pos);
            existing.m_7651_();
        } else if (existing != null) {
            existing.m_155250_(state);
        }
        if (state.m_60734_() instanceof EntityBlock block && !blockEntities.containsKey(pos)) {
            BlockEntity created = block.m_142194_(pos, state);
            if (created != null) m_151523_(created);
        }
        lightEngine.m_7174_(pos);
        // Neighbours hear of the new block, where Minecraft names the old one; it also updates
        // neighbour shapes unless flag 16 is set, and comparators.
        if ((flags & 1) != 0) m_46672_(pos, state.m_60734_());
        return true;
    }

    /** Plays a sound to the players near, but the one given; sound is not rebuilt. */
    public void m_6263_(Player except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
    }

    public void m_46747_(BlockPos pos) {
        BlockEntity removed = blockEntities.remove(pos);
        if (removed != null) removed.m_7651_();
    }

    /** Plays a sound on this side only; sound is not rebuilt. */
    public void m_7785_(double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch, boolean delayed) {
    }

    /**
     * Stored whatever block stands there, and a replaced entity is not marked removed; Minecraft
     * checks the block and marks the old one removed.
     */
    public void m_151523_(BlockEntity entity) {
        entity.m_142339_(this);
        entity.m_6339_();
        blockEntities.put(entity.m_58899_(), entity);
        entity.onLoad();
    }

    /** Tells the six neighbours that the block at pos changed. */
    public void m_46672_(BlockPos pos, Block changed) {
        // Goes down, up, north, south, west, east; Minecraft goes west, east, down, up, north,
        // south, after Forge's NeighborNotifyEvent, which can cancel it.
        for (Direction direction : Direction.values()) {
            BlockPos neighbour = pos.m_121945_(direction);
            BlockState state = m_8055_(neighbour);
            state.m_60734_().m_6861_(state, this, neighbour, changed, pos, false);
        }
    }

    /** Comparators read again: the horizontal neighbours hear of the change. */
    public void m_46717_(BlockPos pos, Block changed) {
        for (Direction direction : new Direction[] { Direction.NORTH, Direction.SOUTH, Direction.WEST, Direction.EAST }) {
            BlockPos neighbour = pos.m_121945_(direction);
            BlockState state = m_8055_(neighbour);
            // Every horizontal neighbour gets the full update here; with Forge only comparators
            // react, including one past a solid neighbour.
            state.m_60734_().m_6861_(state, this, neighbour, changed, pos, false);
        }
    }

    /**
     * Adds the entity (a player to the players too) unless Forge's EntityJoinLevelEvent is canceled. As Forge does, a
     * plain item entity whose item has a custom entity is not added: that entity joins instead.
     */
    public boolean m_7967_(Entity entity) {
        if (!f_46443_ && entity.getClass() == ItemEntity.class) {
            ItemStack stack = ((ItemEntity) entity).m_32055_();
            Entity custom = stack.m_41720_().hasCustomEntity(stack) ? stack.m_41720_().createEntity(this, entity, stack) : null;
            if (custom != null) {
                entity.m_146870_();
                m_7967_(custom);
                return false;
            }
        }
        // A removed entity, or one already here, is still added; Minecraft's server turns both
        // away.
        if (MinecraftForge.EVENT_BUS.post(new EntityJoinLevelEvent(entity, this))) return false;
        entities.add(entity);
        if (entity instanceof Player player) players.add(player);
        return true;
    }

    public <T extends Entity> List<T> m_6443_(Class<T> type, AABB box, Predicate<? super T> filter) {
        List<T> found = new ArrayList<>();
        for (Entity entity : entities) {
            if (type.isInstance(entity) && !entity.m_213877_() && entity.m_20191_().m_82381_(box) && filter.test(type.cast(entity))) {
                found.add(type.cast(entity));
            }
        }
        return found;
    }

    public List<Entity> m_6249_(Entity except, AABB box, Predicate<? super Entity> filter) {
        return m_6443_(Entity.class, box, entity -> entity != except && filter.test(entity));
    }

    /** The nearest player within distance (any distance when negative); the stand-in has no game modes to leave out. */
    public Player m_45924_(double x, double y, double z, double distance, boolean creativePlayers) {
        Player nearest = null;
        double best = distance < 0 ? Double.MAX_VALUE : distance * distance;
        for (Entity entity : entities) {
            double squared = entity.m_20182_().m_82557_(new Vec3(x, y, z));
            if (entity instanceof Player player && !player.m_213877_() && squared < best) {
                nearest = player;
                best = squared;
            }
        }
        return nearest;
    }

    public <T extends Entity> List<T> m_45976_(Class<T> type, AABB box) {
        return m_6443_(type, box, entity -> true);
    }

    /**
     * The first block whose collision shape the ray enters, walked in steps of a twentieth of a block; its face is the
     * one turned most toward the ray's start.
     */
    public BlockHitResult m_45547_(ClipContext clip) {
        Vec3 step = clip.to().m_82546_(clip.from());
        int steps = (int) Math.ceil(step.m_82553_() * 20);
        Direction face = Direction.UP;
        for (Direction direction : Direction.values()) {
            if (direction.m_122429_() * -step.f_82479_ + direction.m_122430_() * -step.f_82480_ + direction.m_122431_() * -step.f_82481_
                > face.m_122429_() * -step.f_82479_ + face.m_122430_() * -step.f_82480_ + face.m_122431_() * -step.f_82481_) face = direction;
        }
        for (int i = 0; i <= steps; i++) {
            Vec3 at = clip.from().m_82549_(step.m_82490_(steps == 0 ? 0 : (double) i / steps));
            BlockPos pos = BlockPos.m_274561_(at.f_82479_, at.f_82480_, at.f_82481_);
            for (AABB part : m_8055_(pos).m_60812_(this, pos).m_83299_()) {
                if (part.m_82386_(pos.m_123341_(), pos.m_123342_(), pos.m_123343_()).m_82390_(at)) return new BlockHitResult(at, face, pos, false);
            }
        }
        return BlockHitResult.m_82426_(clip.to(), face, BlockPos.m_274561_(clip.to().f_82479_, clip.to().f_82480_, clip.to().f_82481_));
    }

    /** True when the box overlaps the collision shape of any block. */
    public boolean m_45756_(AABB box) {
        for (int x = (int) Math.floor(box.f_82288_); x < Math.ceil(box.f_82291_); x++) {
            for (int y = (int) Math.floor(box.f_82289_); y < Math.ceil(box.f_82292_); y++) {
                for (int z = (int) Math.floor(box.f_82290_); z < Math.ceil(box.f_82293_); z++) {
                    BlockPos pos = new BlockPos(x, y, z);
                    for (AABB part : m_8055_(pos).m_60812_(this, pos).m_83299_()) {
                        if (part.m_82386_(x, y, z).m_82381_(box)) return true;
                    }
                }
            }
        }
        return false;
    }
}
