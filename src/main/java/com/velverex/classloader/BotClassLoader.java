/*
 * Loads classes for one bot, first from classes registered through addClass, then from the parent
 * loader, and last from jars added with addJarToClasspath. Classes under com.velverex.botrunner
 * skip the parent step, so each loader defines its own copy of them from its jars. A failure at
 * either earlier step falls through to this loader's own lookup, which reuses a class it has
 * already defined.
 */
package com.velverex.classloader;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class BotClassLoader extends URLClassLoader {

  private static final Logger logger = LogManager.getLogger();

  private static final String BOT_CLASSES = "com.velverex.botrunner";
  /**
   * Registered classes win over every other source; a ConcurrentHashMap lets addClass run while
   * loadClass holds the lock.
   */
  private final Map<String, Class> classMap = new ConcurrentHashMap<>();
  private ClassLoader parent;
  private String loaderName;

  public BotClassLoader(ClassLoader parent, String loaderName) {
    super(new URL[] {}, parent);
    this.parent = parent;
    this.loaderName = loaderName;
  }

  public synchronized void addJarToClasspath(String jarName) throws MalformedURLException {
    File filePath = new File(jarName);
    URI uriPath = filePath.toURI();
    URL urlPath = uriPath.toURL();
    addURL(urlPath);
  }

  public void addClass(String fullClassName, Class clazz) {
    this.classMap.put(fullClassName, clazz);
  }

  private Class getClass(String name) {
    return classMap.get(name);
  }

  @Override
  public synchronized Class loadClass(String name)
      throws ClassNotFoundException, NoClassDefFoundError {
    Class c;
    try {
      c = getClass(name);
      if (c != null) {
        logger.trace("Loaded class {} from preloaded collection from classloader {}.", name, loaderName);
      } else {
        // With no parent, or for a name such as com.velverex.botrunner.X, the thrown exception
        // jumps straight to the catch, so the parent is never asked.
        if (parent == null || name.startsWith(BOT_CLASSES)) {
          throw new ClassNotFoundException();
        }
        c = super.loadClass(name);
        logger.trace("Loaded class {} from parent loader of the classloader {}.", name, loaderName);
      }
    } catch (ClassNotFoundException | NoClassDefFoundError outerEx) {
      c = findLoadedClass(name);
      if (c == null) {
        c = findClass(name);
      }
      logger.trace("Loaded class {} from classloader {}.", name, loaderName);
    }
    return c;
  }

  @Override
  public String toString() {
    return loaderName;
  }
}
