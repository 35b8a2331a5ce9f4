package solvedor.automation;

/**
 * Counter for one pack: -1 means idle, and 0 to 47 means running. A cycle starts on a rising power
 * edge, or with autoStart on game times divisible by 5. tick returns true once, on the step after
 * 47, and only if canPack still holds.
 */
public class PackagingCycle {
    private int progress = -1;
    private boolean lastPowered;
    private boolean observedPower;

    public int progress() { return progress; }
    /**
     * Clamps to the valid range, so a stored 60 restores as 47 and -5 as -1.
     */
    public void restore(int value) { progress = Math.max(-1, Math.min(47, value)); }

    public void powerChanged(boolean powered, boolean canPack) {
        // observedPower makes the first reading only a baseline. An edge also starts nothing while
        // a cycle is running or canPack is false.
        if (observedPower && powered && !lastPowered && canPack && progress < 0) progress = 0;
        lastPowered = powered;
        observedPower = true;
    }

    public boolean tick(boolean autoStart, boolean canPack, long gameTime) {
        if (progress >= 47) {
            progress = -1;
            return canPack;
        }
        if (progress >= 0) progress++;
        else if (autoStart && canPack && gameTime % 5 == 0) progress = 0;
        return false;
    }
}
