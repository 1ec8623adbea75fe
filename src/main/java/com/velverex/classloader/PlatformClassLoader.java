/*
 * Routes class loading between three sources: names in the runtime package or class lists are
 * defined by this loader from its own jar, names under the platform prefixes come from the engine
 * loader, and everything else goes to the parent. Because findClass always throws, the parent is
 * the only source for that last group. The first constructor's parent is the top-most ancestor of
 * the system loader, which keeps classes on the application classpath out of view.
 */
package com.velverex.classloader;

import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class PlatformClassLoader extends URLClassLoader {

  private static final Logger log = LogManager.getLogger();

  /**
   * Prefixes end in a dot so that only whole packages match; for example com.velverex.botcore.X
   * matches but com.velverex.botcoreX does not.
   */
  protected static final List<String> platformPackages =
      Collections.unmodifiableList(
          Arrays.asList(
              "com.velverex.bot.",
              "com.velverex.botcore.",
              "com.sun.jna.",
              "com.velverex.core.security.",
              "org.bouncycastle.",
              "javafx.",
              "com.codahale.metrics.",
              "com.google.protobuf.",
              "org.apache.logging.log4j.",
              "net.jodah."
              ));

  private static final Set<String> runtimePackages =
      Collections.unmodifiableSet(
          new HashSet<>(
              Arrays.asList(
                  "com.velverex.toolchain.runtime.",
                  "com.velverex.botcommand.data.",
                  "com.velverex.botcommand.exception.",
                  "com.velverex.botcommand.mapper.",
                  "com.velverex.botcommand.session.",
                  "com.velverex.botcommand.util.",
                  "com.velverex.botcommand.variable.")));

  private static final Set<String> runtimeClasses =
      Collections.unmodifiableSet(
          new HashSet<>(
              Arrays.asList(
                  "com.velverex.botcommand.BotCommand",
                  "com.velverex.botcommand.CommandIterator",
                  "com.velverex.botcommand.Condition")));

  protected final ClassLoader engineClassLoader;

  public PlatformClassLoader(ClassLoader engineClassLoader, String runtimeJar)
      throws MalformedURLException {
    super(new URL[] {Paths.get(runtimeJar).toUri().toURL()}, getBootstrapClassLoader());
    this.engineClassLoader = engineClassLoader;
  }

  public PlatformClassLoader(ClassLoader engineClassLoader, URL[] urls) {
    super(urls);
    this.engineClassLoader = engineClassLoader;
  }

  @Override
  protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
    // Runtime names are checked before platform prefixes; com.velverex.botcommand.BotCommand
    // matches the class set, while com.velverex.botcommand.Other matches neither list and falls to
    // the parent.
    if (runtimePackages.stream().anyMatch(name::startsWith) || runtimeClasses.contains(name)) {
      synchronized (getClassLoadingLock(name)) {
        Class<?> c = findLoadedClass(name);

        if (c == null) {
          // Calls URLClassLoader's own search of the runtime jar, since this class's findClass
          // override always throws.
          c = super.findClass(name);
          log.trace("loaded {} from runtime jar", name);
        }

        return c;
      }
    }

    if (platformPackages.stream().anyMatch(name::startsWith)) {
      Class<?> c = engineClassLoader.loadClass(name);
      log.trace("loaded {} from the engine classloader", name);
      return c;
    }

    Class<?> c = super.loadClass(name, resolve);
    log.trace("loaded {} from the bootstrap classloader", name);
    return c;
  }

  @Override
  protected Class<?> findClass(String name) throws ClassNotFoundException {
    throw new ClassNotFoundException();
  }

  /**
   * Climbs parents until one reports none; that loader becomes the parent for the runtime-jar
   * constructor.
   */
  private static ClassLoader getBootstrapClassLoader() {
    ClassLoader ldr = getSystemClassLoader();
    while (ldr.getParent() != null) {
      ldr = ldr.getParent();
    }
    return ldr;
  }
}
