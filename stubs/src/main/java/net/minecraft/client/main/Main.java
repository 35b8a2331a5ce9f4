// Stand-in for Minecraft's client start: with --gameDir DIR (default: the working directory), loads the mod on the
// client side, takes in the resource packs, sets the client up beside an in-process server and runs 20 ticks, each
// with a frame, printing what each renderer drew and a closing line; a failing start prints why and exits non-zero.
package net.minecraft.client.main;

import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraftforge.bootstrap.GameClassLoader;
import net.minecraftforge.fml.loading.FMLPaths;

public class Main {
    public static void main(String[] args) throws Exception {
        if (!GameClassLoader.active()) {
            GameClassLoader.launch(Main.class.getName(), args);
            return;
        }
        int at = Arrays.asList(args).indexOf("--gameDir");
        FMLPaths.loadAbsolutePaths(Path.of(at >= 0 && at + 1 < args.length ? args[at + 1] : ""));
        Minecraft client = Minecraft.m_91087_();
        try {
            client.resourcePacks();
            client.setUp();
            int draws = 0;
            // Runs a fixed 20 ticks and then exits, where Minecraft's client loops until its
            // window closes.
            for (int frame = 1; frame <= 20; frame++) {
                client.tick();
                List<Minecraft.Drawn> drawn = client.frame(0);
                for (Minecraft.Drawn one : drawn) System.out.println("frame " + frame + ": " + one);
                draws += drawn.size();
            }
            System.out.println("20 frames, " + draws + " draws");
        } catch (RuntimeException | Error failure) {
            StringBuilder why = new StringBuilder("Client start failed");
            for (Throwable cause = failure; cause != null; cause = cause.getCause()) why.append(": ").append(cause.getMessage());
            System.out.println(why);
            System.exit(1);
        }
        System.exit(0);
    }
}
