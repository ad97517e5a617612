// Stand-in for the Bukkit API, not the real one: only the members that this project calls.
package org.bukkit;

public enum Material {
    PLAYER_HEAD;

    /**
     * The material of that name, or null where this server has none.
     */
    public static Material matchMaterial(String name) {
        try {
            // Bukkit also strips minecraft: and turns spaces into underscores.
            return valueOf(name.toUpperCase());
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
