/*
 * Checks that JarNetworkNames.name builds a name for a fixed UUID from two words of the en_us lang
 * file. The test collects every space-separated word of every lang value, lower-cased, then splits
 * the name before each uppercase letter. It requires exactly two parts, each of which is in that
 * set.
 */
package solvedor.client;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.Locale;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import com.google.gson.JsonParser;

class JarNetworkNamesTest {
    @Test
    void aNetworkNameIsMadeOfWordsFromTheLoadedLangFile() throws Exception {
        StandInClient.start();
        Set<String> words;
        try (var reader = new InputStreamReader(getClass().getClassLoader().getResourceAsStream("assets/gadomancy/lang/en_us.json"))) {
            words = JsonParser.parseReader(reader).getAsJsonObject().entrySet().stream()
                .flatMap(entry -> Arrays.stream(entry.getValue().getAsString().split(" "))).map(word -> word.toLowerCase(Locale.ROOT))
                .collect(Collectors.toSet());
        }
        String name = JarNetworkNames.name(UUID.fromString("6f1c2a3b-0000-4000-8000-0000000000a7"));
        // Two capitalised words run together, e.g. "RunicSlimes".
        String[] parts = name.split("(?=\\p{Upper})");
        assertTrue(parts.length == 2 && Arrays.stream(parts).allMatch(part -> words.contains(part.toLowerCase(Locale.ROOT))), name);
    }
}
