// Stand-in for the host mod's focus of the architect (it shows and places blocks by shapes; the stand-in's only
// marks the focus).
package tc4revival.content;

public class ArchitectFocusItem extends WandFocusItem {
}
