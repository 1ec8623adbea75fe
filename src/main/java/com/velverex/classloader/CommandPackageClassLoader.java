/*
 * Class loader over a single command package jar that delegates first to the given platform loader
 * and carries a name returned by getName.
 */
package com.velverex.classloader;

import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Paths;

public class CommandPackageClassLoader extends URLClassLoader {
  private final String name;

  public CommandPackageClassLoader(ClassLoader platformClassLoader, String jar, String name)
      throws MalformedURLException {
    super(new URL[] {Paths.get(jar).toUri().toURL()}, platformClassLoader);
    this.name = name;
  }

  public String getName() {
    return name;
  }
}
