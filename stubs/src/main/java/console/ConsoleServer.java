// Stands in for a Minecraft server, which cannot be had here: it loads one plugin as a server does
// and turns typed console lines into players, fights, commands and ticks.
package console;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Monster;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityTargetEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class ConsoleServer implements Server {
	private final File folder;
	private final PrintStream out;
	private final PluginManager pluginManager = new PluginManager();
	private final BukkitScheduler scheduler = new BukkitScheduler();
	private final Map<String, Command> commands = new HashMap<>();
	private final Map<String, Sender> players = new HashMap<>();
	private final Set<String> ops = new HashSet<>();
	private final CommandSender console = new Sender("console");
	private JavaPlugin plugin;

	private class Sender implements Player {
		private final String name;

		Sender(String name) {
			this.name = name;
		}

		public String getName() {
			return name;
		}

		public void sendMessage(String message) {
			print("[" + name + "] " + message);
		}

		public boolean hasPermission(String permission) {
			// Grants every permission to the console and to ops, whatever is asked; Bukkit checks
			// the named permission.
			return this == console || ops.contains(name);
		}
	}

	public ConsoleServer(File folder, PrintStream out) {
		this.folder = folder;
		this.out = out;
		Bukkit.setServer(this);
	}

	/** Loads a plugin jar or classes folder by its plugin.yml and enables it. */
	@SuppressWarnings("unchecked")
	public void load(File pluginFile) throws Exception {
		// Accepts a classes folder as well as a jar; Bukkit loads plugins only from jar files.
		URLClassLoader loader = new URLClassLoader(new URL[] {pluginFile.toURI().toURL()}, getClass().getClassLoader());
		Map<String, Object> description;
		try (InputStream in = loader.findResource("plugin.yml").openStream()) {
			description = new Yaml().load(in);
		}
		Map<String, Map<String, Object>> declared = (Map<String, Map<String, Object>>) description.get("commands");
		declared.forEach((name, settings) -> {
			Command command = new Command((String) settings.get("usage"));
			commands.put(name, command);
			((List<String>) settings.getOrDefault("aliases", List.of())).forEach(alias -> commands.put(alias, command));
		});
		plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.init(new File(folder, "plugins" + File.separator + description.get("name")));
		plugin.onEnable();
	}

	/** Runs one console line. */
	public void handle(String line) {
		String[] words = line.trim().split("\\s+");
		switch (words[0]) {
		case "join" -> pluginManager.callEvent(new PlayerJoinEvent(players.computeIfAbsent(words[1], Sender::new)));
		case "op" -> ops.add(words[1]);
		case "hit" -> fire(new EntityDamageByEntityEvent(entity(words[1]), entity(words[2])));
		case "target" -> fire(new EntityTargetEvent(players.get(words[1])));
		case "pickup" -> fire(new PlayerPickupItemEvent(players.get(words[1])));
		case "tick" -> {
			for (int i = Integer.parseInt(words[1]); i > 0; i--)
				scheduler.tick();
		}
		default -> {
			if (words[0].startsWith("/"))
				command(console, words, 0);
			else if (words.length > 1 && words[1].startsWith("/") && players.containsKey(words[0]))
				command(players.get(words[0]), words, 1);
			else
				print("Unknown line: " + line);
		}
		}
	}

	private Entity entity(String name) {
		Entity player = players.get(name);
		return player != null ? player : new Monster() {};
	}

	private void fire(Event event) {
		pluginManager.callEvent(event);
		print(event.getClass().getSimpleName() + (event.isCancelled() ? " cancelled" : " not cancelled"));
	}

	private void command(CommandSender sender, String[] words, int at) {
		String label = words[at].substring(1);
		Command command = commands.get(label.toLowerCase());
		if (command == null)
			sender.sendMessage("Unknown command.");
		else if (!plugin.onCommand(sender, command, label, Arrays.copyOfRange(words, at + 1, words.length)))
			sender.sendMessage(command.getUsage().replace("<command>", label));
	}

	/** Prints a line with its colour codes left out, as a server console shows it. */
	private void print(String text) {
		out.println(text.replaceAll("\u00A7.", ""));
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public BukkitScheduler getScheduler() {
		return scheduler;
	}

	/**
	 * Prints one console line instead of also messaging the online players, as Bukkit does.
	 */
	public void broadcastMessage(String message) {
		print("[broadcast] " + message);
	}

	public static void main(String[] args) throws Exception {
		ConsoleServer server = new ConsoleServer(new File("."), System.out);
		server.load(new File(args[0]));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null;) {
			try {
				server.handle(line);
			} catch (RuntimeException e) {
				System.out.println("Could not run '" + line + "': " + e);
			}
		}
	}
}
