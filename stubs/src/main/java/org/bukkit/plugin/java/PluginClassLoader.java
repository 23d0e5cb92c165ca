package org.bukkit.plugin.java;

import java.net.URL;
import java.net.URLClassLoader;

import org.bukkit.plugin.PluginDescriptionFile;

/**
 * Stand-in for Bukkit's PluginClassLoader: each plug-in gets a loader of its own, which looks in
 * the plug-in's jar or folder first, so every server starts it with fresh static state.
 */
public class PluginClassLoader extends URLClassLoader {

    final PluginDescriptionFile description;
    JavaPlugin plugin;

    public PluginClassLoader(URL url, ClassLoader parent, PluginDescriptionFile description) {
        super(new URL[] {url}, parent);
        this.description = description;
    }

    @Override
    protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        synchronized (getClassLoadingLock(name)) {
            Class<?> loaded = findLoadedClass(name);
            if (loaded == null) {
                try {
                    // Child first; Bukkit asks the parent first, then other plug-ins.
                    loaded = findClass(name);
                } catch (ClassNotFoundException ex) {
                    return super.loadClass(name, resolve);
                }
            }
            if (resolve) {
                resolveClass(loaded);
            }
            return loaded;
        }
    }
}
