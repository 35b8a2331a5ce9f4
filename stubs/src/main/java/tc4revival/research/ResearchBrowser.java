// Stand-in for the host mod's ResearchBrowser: only its node, a research entry as the browser shows it.
package tc4revival.research;

public class ResearchBrowser {
    public record Node(ResearchDefinition research, ResearchDefinition.Stack icon, boolean locked) {
    }
}
