/*
 * Builds readable names for UUIDs from the game's own translations. On each client resource reload
 * it reads the string values of lang/en_us.json and of the selected language from every namespace,
 * with later files overriding the same keys. It keeps values holding at least one usable word and
 * empties the name cache; name() then derives and caches a two-word name per UUID.
 */
package solvedor.client;

import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.server.packs.resources.ResourceManagerReloadListener;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterClientReloadListenersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid="gadomancy",value=Dist.CLIENT,bus=Mod.EventBusSubscriber.Bus.MOD)
public class JarNetworkNames {
	/**
	 * Translation values with at least one valid word, replaced whole on each reload.
	 */
	protected static List<String> values=List.of();
	protected static final Map<UUID,String> NAMES=new HashMap<>();
	
	@SubscribeEvent
	public static void reload(RegisterClientReloadListenersEvent event) {
		event.registerReloadListener((ResourceManagerReloadListener)manager->{
			var all=new LinkedHashMap<String,String>();
			var lang=Minecraft.m_91087_().m_91102_().m_264236_();
			for(var language:lang.equals("en_us")?List.of("en_us"):List.of("en_us",lang)) {
				// Unreadable or malformed files are skipped, and non-primitive values are ignored.
				for(var entry:manager.m_214160_("lang",n->n.m_135815_().equals("lang/"+language+".json")).entrySet()) for(var resource:entry.getValue()) {
					try(var reader=resource.m_215508_()) {
						JsonParser.parseReader(reader).getAsJsonObject().entrySet().forEach(e->{
							if(e.getValue().isJsonPrimitive()) all.put(e.getKey(),e.getValue().getAsString());
						});
					} catch(IOException|RuntimeException ignored) {}
				}
			}
			values=all.values().stream().filter(s->Arrays.stream(s.split(" ")).anyMatch(JarNetworkNames::valid)).toList();
			NAMES.clear();
		});
	}
	
	/**
	 * A usable word has 4 to 8 characters, all letters.
	 */
	protected static boolean valid(String string) {
		return string.length()>=4&&string.length()<=8&&string.chars().allMatch(Character::isAlphabetic);
	}
	
	public static String name(UUID uuid) {
		return NAMES.computeIfAbsent(uuid,u->{
			// Random is seeded from the UUID's low bits, so a UUID keeps its name while values is
			// unchanged. Up to 1000 draws pick a phrase and a word in it, capitalising valid ones
			// until two are joined, e.g. "stone" and "BUCKET" give "StoneBucket". With no values
			// or no valid word found, the first 8 characters of the UUID string are used.
			if(values.isEmpty()) return u.toString().substring(0,8);
			var random=new Random(u.getLeastSignificantBits());
			var builder=new StringBuilder();
			var words=0;
			for(int i=0;i<1000&&words<2;i++) {
				var phrase=values.get(random.nextInt(values.size())).split(" ");
				var word=phrase[random.nextInt(phrase.length)];
				if(valid(word)) {
					word=word.toLowerCase(Locale.ROOT);
					builder.append(Character.toUpperCase(word.charAt(0)));
					builder.append(word.substring(1));
					words++;
				}
			}
			return builder.isEmpty()?u.toString().substring(0,8):builder.toString();
		});
	}
}
