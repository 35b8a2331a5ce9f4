// Stand-in for the host mod's GroupedObjMesh: a Wavefront OBJ mesh read into its groups ("g"/"o"), each the
// vertices of its faces in drawing order (v/vt/vn indices, texture v flipped).
package tc4revival.client;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public record GroupedObjMesh(Map<String, List<ScannerMesh.Vertex>> groups) {
    public static GroupedObjMesh read(Reader reader) throws IOException {
        List<float[]> positions = new ArrayList<>(), uvs = new ArrayList<>(), normals = new ArrayList<>();
        Map<String, List<ScannerMesh.Vertex>> groups = new LinkedHashMap<>();
        String group = "default";
        for (String line : (Iterable<String>) new BufferedReader(reader).lines()::iterator) {
            String[] part = line.trim().split("\\s+");
            switch (part[0]) {
                case "v", "vt", "vn" -> {
                    float[] value = new float[part.length - 1];
                    for (int i = 1; i < part.length; i++) value[i - 1] = Float.parseFloat(part[i]);
                    (part[0].equals("v") ? positions : part[0].equals("vt") ? uvs : normals).add(value);
                }
                case "g", "o" -> group = part.length > 1 ? part[1] : "default";
                case "f" -> {
                    for (int i = 1; i < part.length; i++) {
                        String[] index = part[i].split("/");
                        float[] p = positions.get(Integer.parseInt(index[0]) - 1);
                        float[] t = index.length > 1 && !index[1].isEmpty() ? uvs.get(Integer.parseInt(index[1]) - 1) : new float[2];
                        float[] n = index.length > 2 ? normals.get(Integer.parseInt(index[2]) - 1) : new float[3];
                        groups.computeIfAbsent(group, key -> new ArrayList<>()).add(new ScannerMesh.Vertex(p[0], p[1], p[2], t[0], 1 - t[1], n[0], n[1], n[2]));
                    }
                }
                default -> { }
            }
        }
        return new GroupedObjMesh(groups);
    }
}
