/*
 * Runs research on a note held above the book. While the book is empty it pulls nearby valid,
 * incomplete research notes in and splits one off into a HeldResearchEntity, keeping a copy in
 * stored for as long as that entity sends heartbeats. With a valid note stored it fills work from
 * the note's catalog aspects and burns cognitio drawn from adjacent essentia sources. On random
 * ticks, weighted by the knowledge of nearby blocks, it takes one point off a random aspect. When
 * work runs out, the held note is rewritten as complete on its next heartbeat. Clients receive the
 * synced state and run the animation, effects and item pull.
 */
package solvedor.knowledge;

import solvedor.Gadomancy;

import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;
import java.util.function.Consumer;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import tc4revival.aspect.Aspect;
import tc4revival.aspect.AspectAmounts;
import tc4revival.aspect.TCAspects;
import tc4revival.content.EssentiaSources;
import tc4revival.content.ResearchNotesItem;
import tc4revival.content.RevealedAspectContainer;
import tc4revival.content.SpecialItemEntity;
import tc4revival.network.EssentiaSourcePacket;
import tc4revival.network.FocusEffectPacket;
import tc4revival.research.ResearchCatalogs;
import tc4revival.research.ResearchNote;
import tc4revival.research.ResearchNoteNbt;

public class KnowledgeBookEntity extends BlockEntity implements RevealedAspectContainer {

    /**
     * Extra knowledge per exact block state, used only when neither the block entity nor the block
     * is a KnowledgeProvider; unlisted states count 0.
     */
    public static final Map<BlockState, Integer> KNOWLEDGE_VALUES = new HashMap<>();
    /**
     * Client-side hook called every tick while researching with cognition; the default does
     * nothing.
     */
    public static Consumer<KnowledgeBookEntity> CLIENT_EFFECTS = book -> {
    };

    /**
     * Ticks of research fuel left; it drops by one per tick while researching and is raised by 150
     * from a cognitio source.
     */
    public int cognition;
    public int ticks;
    /**
     * Ticks since the last heartbeat from the held entity; above 8 the capture is dropped.
     */
    public int heartbeatAge;
    /**
     * Sum from the last checkSurroundings scan; higher values make progress more likely.
     */
    public int surroundingKnowledge;
    public boolean researching;
    public boolean turnedPages;
    public float rotation;
    public float previousRotation;
    public float targetRotation;
    public float open;
    public float page;
    public float previousPage;
    public float targetPage;
    public float pageVelocity;
    /**
     * Copy of the held entity's stack; the held entity owns the real note.
     */
    public ItemStack stored = ItemStack.f_41583_;
    /**
     * Remaining points per aspect key; entries are removed at zero, and research completes when
     * the map is empty.
     */
    public Map<String, Integer> work = new LinkedHashMap<>();
    private UUID heldId;
    /**
     * Set on completion; the next heartbeat from this entity turns its note into a complete one.
     */
    private UUID finishId;

    public KnowledgeBookEntity(BlockPos pos, BlockState state) {
        super(Gadomancy.KNOWLEDGE_BOOK_BE.get(), pos, state);
    }

    public static void tick(Level level, BlockPos pos, BlockState state, KnowledgeBookEntity book) {
        book.tick();
    }

    public void tick() {
        animate();
        ticks++;
        heartbeatAge++;
        if (!f_58857_.f_46443_) {
            // A missed heartbeat means the held entity is gone, so the book drops its copy and its
            // research.
            if (heartbeatAge > 8 && (!stored.m_41619_() || researching)) {
                stop();
                heldId = null;
                changed();
            }
            ResearchNote note = validNote(stored);
            // The stored copy is rechecked every tick: research stops if it is no longer a valid
            // incomplete note, and a newly valid note starts fresh work.
            if (researching && note == null) {
                stop();
                changed();
            } else if (!researching && note != null) {
                work = KnowledgeWork.initial(ResearchCatalogs.catalog().require(note.key()).aspects());
                researching = true;
                changed();
            }
            if (researching) {
                drainCognition();
                if (cognition > 0) {
                    checkSurroundings();
                    // One roll per tick with odds of 1 in chance: with 0 knowledge that is 1 in
                    // 300, with 200 or more it is 1 in 100.
                    if (f_58857_.f_46441_.m_188503_(KnowledgeWork.chance(surroundingKnowledge)) == 0) {
                        progress();
                    }
                }
            }
        } else if (researching && cognition > 0) {
            // Clients see researching and cognition only through the update tag.
            CLIENT_EFFECTS.accept(this);
        }
        // Runs on both sides: the client only pulls items, while the server also captures them.
        if (stored.m_41619_()) {
            attract();
        }
    }

    public void heartbeat(HeldResearchEntity entity) {
        // Each call keeps the capture alive and rebinds heldId to the reporting entity.
        heartbeatAge = 0;
        heldId = entity.m_20148_();
        // After finish, the held entity's stack is replaced by a completed copy of its note.
        if (entity.m_20148_().equals(finishId)) {
            ResearchNote note = ResearchNoteNbt.read(entity.m_32055_().m_41783_(), TCAspects.catalog())
                    .note().orElse(null);
            if (note != null) {
                ItemStack completed = ResearchNotesItem.create(new ResearchNote(
                        note.key(), note.color(), true, note.copies(), note.grid()));
                // An existing tag is copied whole and the completed note written over it, so other
                // tag entries survive.
                if (entity.m_32055_().m_41782_()) {
                    completed.m_41751_(entity.m_32055_().m_41783_().m_6426_());
                    ResearchNoteNbt.write(completed.m_41784_(), new ResearchNote(
                            note.key(), note.color(), true, note.copies(), note.grid()));
                }
                entity.m_32045_(completed);
            }
            finishId = null;
        }
        ItemStack current = entity.m_32055_();
        // stored follows the entity's stack, changing and syncing only when the two stacks differ.
        if (!ItemStack.m_41728_(stored, current)) {
            stored = current.m_41777_();
            changed();
        }
    }

    public static ResearchNote validNote(ItemStack stack) {
        return validNote(stack, false);
    }

    /**
     * The client flag checks the key against the bundled catalog instead of the live one; empty
     * stacks, other items, notes with read problems and complete notes give null.
     */
    private static ResearchNote validNote(ItemStack stack, boolean client) {
        if (stack.m_41619_() || !(stack.m_41720_() instanceof ResearchNotesItem)) return null;
        ResearchNoteNbt.ReadResult read = ResearchNoteNbt.read(stack.m_41783_(), TCAspects.catalog());
        if (!read.problems().isEmpty()) return null;
        return read.note()
                .filter(note -> !note.complete()
                        && (client ? ResearchCatalogs.bundled() : ResearchCatalogs.catalog())
                        .find(note.key()).isPresent())
                .orElse(null);
    }

    public void drainCognition() {
        // Reaching zero is synced at once, so comparators and client effects stop.
        if (cognition > 0) {
            cognition--;
            if (cognition == 0) changed();
        }
        // Refill is tried only every 32 ticks and only at 40 or less, so a refill from 40 tops out
        // at 190.
        if (cognition > 40 || ticks % 32 != 0) return;
        Aspect aspect = TCAspects.catalog().require("cognitio");
        for (Direction direction : Direction.values()) {
            // The six faces are tried in enum order, and the first one that yields cognitio ends
            // the search.
            Optional<BlockPos> source = EssentiaSources.drain(this, aspect, direction, 4, false);
            if (source.isPresent()) {
                cognition += 150;
                EssentiaSourcePacket.send((ServerLevel) f_58857_, f_58858_, source.get(), aspect.color());
                changed();
                return;
            }
        }
    }

    public void checkSurroundings() {
        surroundingKnowledge = 0;
        // Scans a 9 by 7 by 9 box around the book, its own position included, skipping unloaded
        // positions.
        for (BlockPos mutable : BlockPos.m_121940_(f_58858_.m_7918_(-4, -3, -4), f_58858_.m_7918_(4, 3, 4))) {
            // The iterated position is mutable and reused, so a fixed copy is taken.
            BlockPos pos = mutable.m_7949_();
            if (!f_58857_.m_46749_(pos)) continue;
            BlockState state = f_58857_.m_8055_(pos);
            BlockEntity tile = f_58857_.m_7702_(pos);
            // Checks in order: one specific vanilla block counts 1, then a providing block entity,
            // then a providing block, then the state table.
            int value = state.m_60713_(Blocks.f_50078_)
                    ? 1
                    : tile instanceof KnowledgeProvider provider
                    ? provider.providedKnowledge(f_58857_, pos)
                    : state.m_60734_() instanceof KnowledgeProvider blockProvider
                    ? blockProvider.providedKnowledge(f_58857_, pos)
                    : KNOWLEDGE_VALUES.getOrDefault(state, 0);
            surroundingKnowledge += value;
        }
    }

    public void progress() {
        // The index is drawn in range, so each aspect with work left is equally likely to lose a
        // point.
        KnowledgeWork.progress(work, work.isEmpty() ? 0 : f_58857_.f_46441_.m_188503_(work.size()));
        if (work.isEmpty()) finish();
        else changed();
    }

    private void finish() {
        // The held entity's UUID is remembered so that its next heartbeat receives the completed
        // note.
        finishId = heldId;
        ResearchNote note = validNote(stored);
        stop();
        // Until then stored holds the completed note, so no other note is captured while the held
        // entity stays.
        stored = ResearchNotesItem.create(new ResearchNote(note.key(), note.color(), true, note.copies(), note.grid()));
        if (f_58857_ instanceof ServerLevel serverLevel) {
            FocusEffectPacket.blockSparkle(serverLevel, f_58858_, -9999, 10);
            for (Direction direction : Direction.values()) {
                FocusEffectPacket.blockSparkle(serverLevel, f_58858_.m_121945_(direction), -9999, 10);
            }
        }
        changed();
    }

    private void stop() {
        // heldId and finishId are kept, so a pending completion still reaches the held entity.
        stored = ItemStack.f_41583_;
        researching = false;
        work.clear();
    }

    public void attract() {
        // The search box is the block space shifted down 0.1 and grown by 8 on every side.
        AABB area = new AABB(f_58858_.m_123341_(), f_58858_.m_123342_() - 0.1, f_58858_.m_123343_(),
                f_58858_.m_123341_() + 1, f_58858_.m_123342_() + 0.9, f_58858_.m_123343_() + 1).m_82400_(8D);
        Vec3 center = new Vec3(f_58858_.m_123341_() + 0.5D, f_58858_.m_123342_() + 0.9D, f_58858_.m_123343_() + 0.5D);
        // Candidates are living items holding a valid incomplete note, with SpecialItemEntity
        // excluded; the one nearest the point 0.9 above the block floor wins.
        ItemEntity nearest = f_58857_.m_6443_(ItemEntity.class, area,
                        item -> item.m_6084_() && !(item instanceof SpecialItemEntity)
                                && validNote(item.m_32055_(), f_58857_.f_46443_) != null)
                .stream()
                .min(Comparator.comparingDouble(item -> item.m_20182_().m_82557_(center)))
                .orElse(null);
        if (nearest == null) return;
        // Capture happens only on the server and only within one block of that point, where the
        // squared distance is below 1.
        if (!f_58857_.f_46443_ && nearest.m_20182_().m_82557_(center) < 1D) {
            ItemStack captured = nearest.m_32055_().m_255036_(1);
            HeldResearchEntity held = new HeldResearchEntity(f_58857_, f_58858_, captured);
            // The source stack shrinks only after the held entity spawns, so a rejected spawn
            // leaves the item untouched.
            if (f_58857_.m_7967_(held)) {
                ItemStack remaining = nearest.m_32055_().m_41777_();
                remaining.m_41774_(1);
                nearest.m_32045_(remaining);
                if (remaining.m_41619_()) nearest.m_146870_();
                nearest.f_19794_ = false;
                heldId = held.m_20148_();
                stored = captured.m_41777_();
                heartbeatAge = 0;
                changed();
            }
        } else {
            // Pulled items pass through blocks; the flag is cleared again when one is captured.
            nearest.f_19794_ = true;
            // The offset to the block centre is divided by 15, so the pull only acts within 15
            // blocks.
            Vec3 delta = Vec3.m_82512_(f_58858_).m_82546_(nearest.m_20182_())
                    .m_82490_(1D / 15D);
            double distance = delta.m_82553_();
            if (distance <= 1.0E-9 || distance >= 1D) return;
            // Strength falls with the square of the scaled distance: 7.5 blocks gives distance 0.5
            // and power 0.25, adding 0.0375 times the horizontal unit direction and 0.0625 times
            // the vertical one.
            double power = (1D - distance) * (1D - distance);
            nearest.m_20256_(nearest.m_20184_().m_82520_(
                    delta.f_82479_ / distance * power * 0.15,
                    delta.f_82480_ / distance * power * 0.25,
                    delta.f_82481_ / distance * power * 0.15));
        }
    }

    private void animate() {
        previousRotation = rotation;
        previousPage = page;
        Player player = f_58857_.m_45924_(f_58858_.m_123341_() + 0.5, f_58858_.m_123342_() + 0.5, f_58858_.m_123343_() + 0.5, 3D, false);
        if (player != null) {
            // Horizontal angle toward the player, taken from atan2 of the z and x offsets.
            targetRotation = (float) Math.atan2(player.m_20189_() - f_58858_.m_123343_() - 0.5, player.m_20185_() - f_58858_.m_123341_() - 0.5);
            open += 0.1F;
            // While the book is opening, the target page moves every tick; after that it moves on
            // a 1 in 40 roll. The loop repeats until the random step from -3 to 3 is not zero.
            if (open < 0.5F || f_58857_.f_46441_.m_188503_(40) == 0) {
                float prior = targetPage;
                do {
                    targetPage += f_58857_.f_46441_.m_188503_(4) - f_58857_.f_46441_.m_188503_(4);
                } while (prior == targetPage);
            }
        } else {
            // Without a player, the book turns by 0.02 radians per tick and closes.
            targetRotation += 0.02F;
            open -= 0.1F;
        }
        rotation = wrap(rotation);
        targetRotation = wrap(targetRotation);
        // Rotation closes 40% of the shortest angular gap to the target each tick.
        rotation += wrap(targetRotation - rotation) * 0.4F;
        open = Mth.m_14036_(open, 0F, 1F);
        // Page speed is capped at 0.2 per tick and blended 90% toward the new step.
        float step = Mth.m_14036_((targetPage - page) * 0.4F, -0.2F, 0.2F);
        pageVelocity += (step - pageVelocity) * 0.9F;
        page += pageVelocity;
    }

    /**
     * Maps an angle into [-π, π) by whole turns; for example, 4.0 becomes about -2.283.
     */
    public static float wrap(float value) {
        while (value >= Math.PI) value = (float) (value - Math.PI * 2.0);
        while (value < -Math.PI) value = (float) (value + Math.PI * 2.0);
        return value;
    }

    @Override
    public AspectAmounts revealedAspects() {
        AspectAmounts result = new AspectAmounts();
        // Aspect keys unknown to the catalog are skipped.
        work.forEach((aspect, amount) -> TCAspects.catalog().find(aspect).ifPresent(a -> result.add(a, amount)));
        return result;
    }

    public void changed() {
        m_6596_();
        if (f_58857_ != null && !f_58857_.f_46443_) {
            // Flag 2 sends the block update to clients, and the neighbour update refreshes
            // comparators reading cognition and researching.
            f_58857_.m_7260_(f_58858_, m_58900_(), m_58900_(), 2);
            f_58857_.m_46717_(f_58858_, m_58900_().m_60734_());
        }
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        tag.m_128405_("cognitio", cognition);
        tag.m_128379_("researching", researching);
        // An empty stored stack writes no key; load then reads an empty compound, which gives an
        // empty stack.
        if (!stored.m_41619_()) tag.m_128365_("crystalStack", stored.m_41739_(new CompoundTag()));
        CompoundTag aspects = new CompoundTag();
        work.forEach(aspects::m_128405_);
        tag.m_128365_("workAspects", aspects);
        if (heldId != null) tag.m_128362_("Held", heldId);
        if (finishId != null) tag.m_128362_("Finish", finishId);
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        // Negative cognition is clamped to 0, and non-positive work entries are dropped.
        cognition = Math.max(0, tag.m_128451_("cognitio"));
        researching = tag.m_128471_("researching");
        stored = ItemStack.m_41712_(tag.m_128469_("crystalStack"));
        work = new LinkedHashMap<>();
        CompoundTag aspects = tag.m_128469_("workAspects");
        for (String key : aspects.m_128431_()) {
            int value = aspects.m_128451_(key);
            if (value > 0) work.put(key, value);
        }
        heldId = tag.m_128403_("Held") ? tag.m_128342_("Held") : null;
        finishId = tag.m_128403_("Finish") ? tag.m_128342_("Finish") : null;
    }

    @Override
    public CompoundTag m_5995_() {
        // Clients receive the full saved state, including work and the stored stack.
        return m_187482_();
    }

    @Override
    public ClientboundBlockEntityDataPacket m_58483_() {
        return ClientboundBlockEntityDataPacket.m_195640_(this);
    }
}
