/*
 * Turns a list of item stacks into gzip-compressed NBT bytes and back, bounded by 1024 stacks, 2
 * MiB uncompressed and 64 KiB compressed. encode merges equal stacks, splits oversized ones and
 * sorts the result so the bytes are stable; it returns empty on any limit breach or write error.
 * decode checks the same limits and returns empty on malformed input. encode also calls decode on
 * a nested package's stored bytes, which allows only one level of nesting.
 */
package solvedor.item;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Optional;
import java.util.zip.GZIPInputStream;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtAccounter;
import net.minecraft.nbt.NbtIo;
import net.minecraft.nbt.Tag;
import net.minecraft.world.item.ItemStack;

public class PackageCodec {
    public static final int COMPRESSED_LIMIT = 64 * 1024;
    public static final int EXPANDED_LIMIT = 2 * 1024 * 1024;

    public static Optional<byte[]> encode(List<ItemStack> contents) {
        if (contents.size() > 1024) return Optional.empty();
        List<ItemStack> merged = new ArrayList<>();
        for (ItemStack input : contents) {
            if (input.m_41619_()) continue;
            // A nested package is only accepted if it holds no further packages
            if (input.m_41720_() instanceof ArcanePackageItem) {
                // A package stack without a tag is given an empty array, which decode rejects, so
                // such a package can't be nested.
                Optional<List<ItemStack>> nested = decode(input.m_41783_() == null ? new byte[0] : input.m_41783_().m_128463_("items"));
                if (nested.isEmpty() || nested.get().stream().anyMatch(i -> i.m_41720_() instanceof ArcanePackageItem)) {
                    return Optional.empty();
                }
            }
            // Works on a copy, so the caller's stacks are not changed here. Example: an existing
            // stack of 40 with a max of 64, plus 30 incoming, moves 24, leaving 64 and 6.
            ItemStack rest = input.m_41777_();
            for (ItemStack existing : merged) {
                if (ItemStack.m_150942_(existing, rest)) {
                    int moved = Math.min(rest.m_41613_(), existing.m_41741_() - existing.m_41613_());
                    existing.m_41769_(moved);
                    rest.m_41774_(moved);
                }
                if (rest.m_41619_()) break;
            }
            // Whatever did not fit becomes new stacks of at most the max size. For example, 130
            // with a max of 64 gives 64, 64 and 2.
            while (!rest.m_41619_()) {
                int count = Math.min(rest.m_41741_(), rest.m_41613_());
                merged.add(rest.m_255036_(count));
                rest.m_41774_(count);
            }
            // Checked after each input, so an oversized list fails early instead of after all
            // merging is done.
            if (merged.size() > 1024) return Optional.empty();
        }
        // Sorting by each stack's NBT text makes the output independent of input order.
        merged.sort(Comparator.comparing(i -> i.m_41739_(new CompoundTag()).toString()));
        ListTag list = new ListTag();
        merged.forEach(i -> list.add(i.m_41739_(new CompoundTag())));
        CompoundTag root = new CompoundTag();
        root.m_128365_("data", list);
        try {
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            NbtIo.m_128941_(root, new DataOutputStream(raw));
            // The uncompressed write only measures the size against EXPANDED_LIMIT. The compressed
            // write below produces the bytes that are returned.
            if (raw.size() > EXPANDED_LIMIT) return Optional.empty();

            ByteArrayOutputStream compressed = new ByteArrayOutputStream();
            NbtIo.m_128947_(root, compressed);
            return compressed.size() > COMPRESSED_LIMIT ? Optional.empty() : Optional.of(compressed.toByteArray());
        } catch (IOException e) {
            return Optional.empty();
        }
    }

    public static Optional<List<ItemStack>> decode(byte[] bytes) {
        if (bytes.length == 0 || bytes.length > COMPRESSED_LIMIT) return Optional.empty();
        try {
            byte[] raw;
            try (GZIPInputStream gzip = new GZIPInputStream(new ByteArrayInputStream(bytes))) {
                // Reading one byte past the limit reveals overflow without expanding the whole
                // stream.
                raw = gzip.readNBytes(EXPANDED_LIMIT + 1);
            }
            if (raw.length > EXPANDED_LIMIT) return Optional.empty();
            // The accounter enforces the same 2 MiB bound while the NBT is parsed.
            CompoundTag root = NbtIo.m_128934_(new DataInputStream(new ByteArrayInputStream(raw)), new NbtAccounter(EXPANDED_LIMIT));
            if (root == null || !root.m_128425_("data", Tag.TAG_LIST)) return Optional.empty();
            ListTag list = root.m_128437_("data", Tag.TAG_COMPOUND);
            if (list.size() > 1024) return Optional.empty();
            List<ItemStack> result = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                ItemStack stack = ItemStack.m_41712_(list.m_128728_(i));
                if (!stack.m_41619_()) result.add(stack);
            }
            return Optional.of(List.copyOf(result));
        } catch (IOException | RuntimeException e) {
            return Optional.empty();
        }
    }
}
