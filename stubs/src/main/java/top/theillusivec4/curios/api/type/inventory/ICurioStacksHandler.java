// Stand-in for Curios' ICurioStacksHandler: the stacks of one kind of curio slot.
package top.theillusivec4.curios.api.type.inventory;

public interface ICurioStacksHandler {
    IDynamicStackHandler getStacks();
}
