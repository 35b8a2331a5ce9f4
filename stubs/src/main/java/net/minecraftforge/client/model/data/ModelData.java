// Stand-in for Forge's ModelData: extra data a model is drawn with; the stand-in's models take none.
package net.minecraftforge.client.model.data;

public class ModelData {
    public static final ModelData EMPTY = new ModelData();
}
