// Stand-in for the Bukkit API, not the real one: the colours the plug-in writes in its messages.
package org.bukkit;

public enum ChatColor {
	AQUA('b'), BLUE('9'), GOLD('6'), GREEN('a'), RED('c');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "\u00a7" + code;
	}
}
