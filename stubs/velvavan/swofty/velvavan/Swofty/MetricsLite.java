// Stand-in for bStats' MetricsLite, which reports to a metrics service: this one sends nothing.
package velvavan.swofty.velvavan.Swofty;

import org.bukkit.plugin.java.JavaPlugin;

public class MetricsLite {
    public MetricsLite(JavaPlugin plugin, int pluginId) {
    }
}
