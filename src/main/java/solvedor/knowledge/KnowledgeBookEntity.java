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

/**
 * Pulls in a nearby incomplete research note and holds it as a HeldResearchEntity. It spends
 * cognitio and nearby knowledge to wear down the note's aspect work, then marks the note complete.
 */
public class KnowledgeBookEntity extends BlockEntity implements RevealedAspectContainer {

    /**
     * Extra knowledge per block state for checkSurroundings; unlisted states count 0.
     */
    public static final Map<BlockState, Integer> KNOWLEDGE_VALUES = new HashMap<>();
    /**
     * Called each client tick while researching with cognition; does nothing by default.
     */
    public static Consumer<KnowledgeBookEntity> CLIENT_EFFECTS = book -> {
    };

    public int cognition;
    public int ticks;
    public int heartbeatAge;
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
    public ItemStack stored = ItemStack.EMPTY;
    public Map<String, Integer> work = new LinkedHashMap<>();
    private UUID heldId;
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
        if (!level.isClientSide) {
            // The held entity beats every 2 ticks, so more than 8 without one means it is gone.
            // The stored note and the research are dropped.
            if (heartbeatAge > 8 && (!stored.isEmpty() || researching)) {
                stop();
                heldId = null;
                changed();
            }
            // Research follows the stored note: fresh work when a valid note appears, stopped once
            // it is no longer valid.
            ResearchNote note = validNote(stored);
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
                    // chance() is at least 100, so progress comes at most 1 tick in 100 on
                    // average.
                    if (level.random.nextInt(KnowledgeWork.chance(surroundingKnowledge)) == 0) {
                        progress();
                    }
                }
            }
        } else if (researching && cognition > 0) {
            CLIENT_EFFECTS.accept(this);
        }
        // Runs on both sides; only the server captures, the client only pulls.
        if (stored.isEmpty()) {
            attract();
        }
    }

    public void heartbeat(HeldResearchEntity entity) {
        heartbeatAge = 0;
        heldId = entity.getUUID();
        // Only the entity research finished for gets its note rewritten as complete, once;
        // finishId is then cleared.
        if (entity.getUUID().equals(finishId)) {
            ResearchNote note = ResearchNoteNbt.read(entity.getItem().getTag(), TCAspects.catalog())
                    .note().orElse(null);
            if (note != null) {
                ItemStack completed = ResearchNotesItem.create(new ResearchNote(
                        note.key(), note.color(), true, note.copies(), note.grid()));
                // Keeps the note's other tag data and overwrites only the note fields.
                if (entity.getItem().hasTag()) {
                    completed.setTag(entity.getItem().getTag().copy());
                    ResearchNoteNbt.write(completed.getOrCreateTag(), new ResearchNote(
                            note.key(), note.color(), true, note.copies(), note.grid()));
                }
                entity.setItem(completed);
            }
            finishId = null;
        }
        ItemStack current = entity.getItem();
        // Marks changed only on a real difference, not on every heartbeat.
        if (!ItemStack.matches(stored, current)) {
            stored = current.copy();
            changed();
        }
    }

    public static ResearchNote validNote(ItemStack stack) {
        return validNote(stack, false);
    }

    /**
     * Null for empty stacks, other items, notes with read problems, complete notes and unknown
     * keys. The client looks keys up in the bundled catalog.
     */
    private static ResearchNote validNote(ItemStack stack, boolean client) {
        if (stack.isEmpty() || !(stack.getItem() instanceof ResearchNotesItem)) return null;
        ResearchNoteNbt.ReadResult read = ResearchNoteNbt.read(stack.getTag(), TCAspects.catalog());
        if (!read.problems().isEmpty()) return null;
        return read.note()
                .filter(note -> !note.complete()
                        && (client ? ResearchCatalogs.bundled() : ResearchCatalogs.catalog())
                        .find(note.key()).isPresent())
                .orElse(null);
    }

    public void drainCognition() {
        // One cognition per tick; changed only at 0, when the comparator output falls from 15 to
        // 1.
        if (cognition > 0) {
            cognition--;
            if (cognition == 0) changed();
        }
        // Refills only at 40 or less and every 32 ticks. The first direction that yields adds 150.
        if (cognition > 40 || ticks % 32 != 0) return;
        Aspect aspect = TCAspects.catalog().require("cognitio");
        for (Direction direction : Direction.values()) {
            Optional<BlockPos> source = EssentiaSources.drain(this, aspect, direction, 4, false);
            if (source.isPresent()) {
                cognition += 150;
                EssentiaSourcePacket.send((ServerLevel) level, worldPosition, source.get(), aspect.color());
                changed();
                return;
            }
        }
    }

    public void checkSurroundings() {
        surroundingKnowledge = 0;
        // A 9x7x9 box including the book's own block; unloaded positions are skipped.
        for (BlockPos mutable : BlockPos.betweenClosed(worldPosition.offset(-4, -3, -4), worldPosition.offset(4, 3, 4))) {
            BlockPos pos = mutable.immutable();
            if (!level.isLoaded(pos)) continue;
            BlockState state = level.getBlockState(pos);
            BlockEntity tile = level.getBlockEntity(pos);
            // Order: bookshelf 1, then a provider block entity, then a provider block, then
            // KNOWLEDGE_VALUES.
            int value = state.is(Blocks.BOOKSHELF)
                    ? 1
                    : tile instanceof KnowledgeProvider provider
                    ? provider.providedKnowledge(level, pos)
                    : state.getBlock() instanceof KnowledgeProvider blockProvider
                    ? blockProvider.providedKnowledge(level, pos)
                    : KNOWLEDGE_VALUES.getOrDefault(state, 0);
            surroundingKnowledge += value;
        }
    }

    public void progress() {
        // One unit comes off a random aspect; finish when none are left.
        KnowledgeWork.progress(work, work.isEmpty() ? 0 : level.random.nextInt(work.size()));
        if (work.isEmpty()) finish();
        else changed();
    }

    private void finish() {
        // The held entity gets its completed note at its next heartbeat, matched by this id.
        finishId = heldId;
        stop();
        if (level instanceof ServerLevel serverLevel) {
            FocusEffectPacket.blockSparkle(serverLevel, worldPosition, -9999, 10);
            for (Direction direction : Direction.values()) {
                FocusEffectPacket.blockSparkle(serverLevel, worldPosition.relative(direction), -9999, 10);
            }
        }
        changed();
    }

    private void stop() {
        stored = ItemStack.EMPTY;
        researching = false;
        work.clear();
    }

    public void attract() {
        // The block's footprint from 0.1 below to 0.9 above its base, widened by 8 each way.
        AABB area = new AABB(worldPosition.getX() - 0.5, worldPosition.getY() - 0.1, worldPosition.getZ() - 0.5,
                worldPosition.getX() + 0.5, worldPosition.getY() + 0.9, worldPosition.getZ() + 0.5).inflate(8D);
        Vec3 center = new Vec3(worldPosition.getX() + 0.5D, worldPosition.getY() + 0.9D, worldPosition.getZ() + 0.5D);
        ItemEntity nearest = level.getEntitiesOfClass(ItemEntity.class, area,
                        item -> item.isAlive() && !(item instanceof SpecialItemEntity)
                                && validNote(item.getItem(), level.isClientSide) != null)
                .stream()
                .min(Comparator.comparingDouble(item -> item.position().distanceToSqr(center)))
                .orElse(null);
        if (nearest == null) return;
        // Captures within 1 block of the point 0.9 above the centre, taking one item. The source
        // shrinks only if the held entity really spawned.
        if (!level.isClientSide && nearest.position().distanceToSqr(center) < 1D) {
            ItemStack captured = nearest.getItem().copyWithCount(1);
            HeldResearchEntity held = new HeldResearchEntity(level, worldPosition, captured);
            if (level.addFreshEntity(held)) {
                ItemStack remaining = nearest.getItem().copy();
                remaining.shrink(1);
                nearest.setItem(remaining);
                if (remaining.isEmpty()) nearest.discard();
                // Clears the no-collision flag set while pulling, for what is left of the stack.
                nearest.noPhysics = false;
                heldId = held.getUUID();
                stored = captured.copy();
                heartbeatAge = 0;
                changed();
            }
        } else {
            nearest.noPhysics = true;
            // A note 6 blocks off gives delta length 0.4 and power 0.6 squared = 0.36. It gains
            // 0.054 per tick along the unit direction horizontally and 0.09 vertically.
            Vec3 delta = Vec3.atCenterOf(worldPosition).subtract(nearest.position())
                    .scale(1D / 15D);
            double distance = delta.length();
            // No pull at the centre, which avoids dividing by zero, nor at 15 or more blocks.
            if (distance <= 1.0E-9 || distance >= 1D) return;
            double power = (1D - distance) * (1D - distance);
            nearest.setDeltaMovement(nearest.getDeltaMovement().add(
                    delta.x / distance * power * 0.15,
                    delta.y / distance * power * 0.25,
                    delta.z / distance * power * 0.15));
        }
    }

    private void animate() {
        previousRotation = rotation;
        previousPage = page;
        Player player = level.getNearestPlayer(worldPosition.getX() + 0.5, worldPosition.getY() + 0.5, worldPosition.getZ() + 0.5, 3D, false);
        // A player within 3 blocks opens the book and turns it toward them.
        if (player != null) {
            targetRotation = (float) Math.atan2(player.getZ() - worldPosition.getZ() - 0.5, player.getX() - worldPosition.getX() - 0.5);
            open += 0.1F;
            // Turns pages while opening, then 1 tick in 40; the loop makes sure the target
            // actually changes.
            if (open < 0.5F || level.random.nextInt(40) == 0) {
                float prior = targetPage;
                do {
                    targetPage += level.random.nextInt(4) - level.random.nextInt(4);
                } while (prior == targetPage);
            }
        } else {
            targetRotation += 0.02F;
            open -= 0.1F;
        }
        rotation = wrap(rotation);
        targetRotation = wrap(targetRotation);
        rotation += wrap(targetRotation - rotation) * 0.4F;
        open = Mth.clamp(open, 0F, 1F);
        // Pages move at most 0.2 per tick toward the target, with smoothed velocity.
        float step = Mth.clamp((targetPage - page) * 0.4F, -0.2F, 0.2F);
        pageVelocity += (step - pageVelocity) * 0.9F;
        page += pageVelocity;
    }

    /**
     * Brings an angle into [-pi, pi): 4.0 becomes about -2.283.
     */
    public static float wrap(float value) {
        while (value >= Math.PI) value = (float) (value - Math.PI * 2.0);
        while (value < -Math.PI) value = (float) (value + Math.PI * 2.0);
        return value;
    }

    @Override
    public AspectAmounts revealedAspects() {
        AspectAmounts result = new AspectAmounts();
        // Keys the aspect catalog doesn't know are skipped.
        work.forEach((aspect, amount) -> TCAspects.catalog().find(aspect).ifPresent(a -> result.add(a, amount)));
        return result;
    }

    public void changed() {
        setChanged();
        if (level != null && !level.isClientSide) {
            // Flag 2 sends the change to clients; comparators then re-read the output signal.
            level.sendBlockUpdated(worldPosition, getBlockState(), getBlockState(), 2);
            level.updateNeighbourForOutputSignal(worldPosition, getBlockState().getBlock());
        }
    }

    @Override
    protected void saveAdditional(CompoundTag tag) {
        super.saveAdditional(tag);
        tag.putInt("cognitio", cognition);
        tag.putBoolean("researching", researching);
        if (!stored.isEmpty()) tag.put("crystalStack", stored.save(new CompoundTag()));
        CompoundTag aspects = new CompoundTag();
        work.forEach(aspects::putInt);
        tag.put("workAspects", aspects);
        if (heldId != null) tag.putUUID("Held", heldId);
        if (finishId != null) tag.putUUID("Finish", finishId);
    }

    @Override
    public void load(CompoundTag tag) {
        super.load(tag);
        // Negative cognition is clamped to 0, and work entries of 0 or less are dropped.
        cognition = Math.max(0, tag.getInt("cognitio"));
        researching = tag.getBoolean("researching");
        stored = ItemStack.of(tag.getCompound("crystalStack"));
        work = new LinkedHashMap<>();
        CompoundTag aspects = tag.getCompound("workAspects");
        for (String key : aspects.getAllKeys()) {
            int value = aspects.getInt(key);
            if (value > 0) work.put(key, value);
        }
        heldId = tag.hasUUID("Held") ? tag.getUUID("Held") : null;
        finishId = tag.hasUUID("Finish") ? tag.getUUID("Finish") : null;
    }

    @Override
    public CompoundTag getUpdateTag() {
        // Clients get the full state, including work, so revealedAspects and the research flags
        // match the server.
        return saveWithoutMetadata();
    }

    @Override
    public ClientboundBlockEntityDataPacket getUpdatePacket() {
        return ClientboundBlockEntityDataPacket.create(this);
    }
}
