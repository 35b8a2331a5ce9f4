package solvedor.test;

import com.electronwill.nightconfig.core.CommentedConfig;

import net.minecraftforge.fml.config.ConfigTracker;
import net.minecraftforge.fml.config.ModConfig;

import tc4revival.config.TCConfig;

/**
 * Swaps the core server config for a copy while open and restores the original on close.
 */
public class TemporaryCoreConfig implements AutoCloseable {

  protected final CommentedConfig original;

  public TemporaryCoreConfig() {
    // Throws NoSuchElementException when no registered server config uses this spec.
    var config = ConfigTracker.INSTANCE.configSets().get(ModConfig.Type.SERVER).stream()
        .filter(c -> c.getSpec() == TCConfig.SERVER_SPEC)
        .findFirst()
        .orElseThrow();
    this.original = config.getConfigData();
    // Install a copy so edits made while open never touch the original data that close restores.
    TCConfig.SERVER_SPEC.setConfig(CommentedConfig.copy(this.original));
  }

  @Override
  public void close() {
    TCConfig.SERVER_SPEC.setConfig(this.original);
  }
}
