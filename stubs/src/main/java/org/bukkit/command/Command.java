// Stand-in for the Bukkit API, not the real one: the command a sender ran (the plug-in reads its label).
package org.bukkit.command;

/**
 * Unlike Bukkit's Command, this carries no name or label.
 */
public class Command {
}
