package org.bukkit.craftbukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import com.gmail.filoghost.holographicdisplays.HolographicDisplays;

import org.bukkit.Server;
import org.bukkit.entity.Player;

/**
 * Stand-in for the server's start: loads the plug-ins in plugins/ of the working folder, enables
 * them, lets the player Steve (op) join and ticks 20 times a second. Each console line is played
 * as Steve: "/command" types a command, "click N" clicks slot N of his open inventory,
 * "tab /command ..." prints the completions; "stop" or the end of input disables the plug-ins.
 * With --holograms the HolographicDisplays stand-in is present.
 */
public class Main {

    public static void main(String[] args) throws Exception {
        Server server = new Server();
        server.console = true;
        if (Arrays.asList(args).contains("--holograms")) {
            server.getPluginManager().addPlugin(new HolographicDisplays());
        }
        File[] jars = new File("plugins").listFiles((folder, name) -> name.endsWith(".jar"));
        for (File jar : jars == null ? new File[0] : jars) {
            server.getPluginManager().loadPlugin(jar);
        }
        server.getPluginManager().enablePlugins();
        Player steve = server.addPlayer("Steve", true);

        Thread ticker = new Thread(() -> {
            while (true) {
                synchronized (server) {
                    server.tick(1);
                }
                try {
                    Thread.sleep(50);
                } catch (InterruptedException ex) {
                    return;
                }
            }
        });
        ticker.setDaemon(true);
        ticker.start();

        BufferedReader console = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = console.readLine()) != null && !line.trim().equals("stop")) {
            // A trailing space after "tab /..." starts an empty word, as in the game's chat.
            line = line.startsWith("tab /") ? line : line.trim();
            synchronized (server) {
                if (line.startsWith("/")) {
                    server.dispatchCommand(steve, line.substring(1));
                } else if (line.startsWith("click ") && steve.getOpenInventory() != null) {
                    server.click(steve, Integer.parseInt(line.substring(6).trim()));
                } else if (line.startsWith("tab /")) {
                    System.out.println(server.tabComplete(steve, line.substring(5)));
                } else if (!line.isEmpty()) {
                    System.out.println("Type /command, click N (with an inventory open), tab /command or stop");
                }
            }
        }
        ticker.interrupt();
        synchronized (server) {
            server.shutdown();
        }
    }
}
