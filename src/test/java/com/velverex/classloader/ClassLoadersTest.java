/*
 * Compiles five one-line sources with the system Java compiler and packs the classes into three
 * jars by path prefix. It then checks where each of the three loaders gets its classes.
 * PlatformClassLoader defines runtime classes from its jar, passes engine classes through to the
 * test loader and hides other libraries. CommandPackageClassLoader resolves runtime types through
 * the platform loader. BotClassLoader defines botrunner classes itself, asks its parent first for
 * other classes and defines a class itself when the parent fails. The jars are static and built
 * once in @BeforeAll, so every test relies on them.
 */
package com.velverex.classloader;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.velverex.bot.aspects.Trace;

import java.io.IOException;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import javax.tools.ToolProvider;

import org.apache.commons.lang3.StringUtils;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Jars of tiny classes compiled here: runtime (BotCommand, data.Value), command (Cmd), bot (botrunner.Main, Shared). */
class ClassLoadersTest {

  private static final String BOT_COMMAND = "com.velverex.botcommand.BotCommand";

  /**
   * Class-level temp directory, shared by all tests and kept until the class finishes.
   */
  @TempDir
  static Path dir;
  static Path runtimeJar;
  static Path commandJar;
  static Path botJar;

  @BeforeAll
  static void makeJars() throws IOException {
    // Compiler arguments start with the output directory, and the source file paths are appended
    // below.
    List<String> args = new ArrayList<>(List.of("-d", dir.resolve("out").toString()));
    for (String source : List.of(
        "package com.velverex.botcommand; public interface BotCommand {}",
        "package com.velverex.botcommand.data; public interface Value {}",
        "package com.acme; public class Cmd implements com.velverex.botcommand.BotCommand {}",
        "package com.velverex.botrunner; public class Main {}",
        "package com.acme; public class Shared {}")) {
      // Takes the package and type name from each literal, so each file is named after its public
      // type (javac requires that) and placed under its package path.
      Matcher m = Pattern.compile("package (\\S+); public \\w+ (\\w+)").matcher(source);
      m.find();
      Path file = dir.resolve("src/" + m.group(1).replace('.', '/') + "/" + m.group(2) + ".java");
      Files.createDirectories(file.getParent());
      args.add(Files.writeString(file, source).toString());
    }
    // A return of 0 means compilation succeeded. The null streams make the compiler use System.in,
    // out and err.
    assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, args.toArray(new String[0])));
    // Cmd implements BotCommand, but BotCommand lives only in the runtime jar, so any loader that
    // defines Cmd must reach that jar.
    runtimeJar = jar("runtime", "com/velverex/botcommand/");
    commandJar = jar("command", "com/acme/Cmd");
    botJar = jar("bot", "com/velverex/botrunner/", "com/acme/Shared");
  }

  /**
   * Copies every compiled file whose path relative to out starts with one of the prefixes. For
   * example "com/acme/Cmd" picks com/acme/Cmd.class and not Shared.class.
   */
  private static Path jar(String name, String... prefixes) throws IOException {
    Path out = dir.resolve("out");
    Path jar = dir.resolve(name + ".jar");
    try (JarOutputStream jos = new JarOutputStream(Files.newOutputStream(jar));
        Stream<Path> files = Files.walk(out).filter(Files::isRegularFile)) {
      for (Path file : (Iterable<Path>) files::iterator) {
        // Jar entry names use '/', so Windows path separators are replaced before matching and
        // writing.
        String entry = out.relativize(file).toString().replace('\\', '/');
        if (Arrays.stream(prefixes).anyMatch(entry::startsWith)) {
          jos.putNextEntry(new JarEntry(entry));
          Files.copy(file, jos);
        }
      }
    }
    return jar;
  }

  private PlatformClassLoader platform() throws IOException {
    // Uses the test's own loader as parent, so engine classes and the test classpath sit behind
    // the platform loader.
    return new PlatformClassLoader(getClass().getClassLoader(), runtimeJar.toString());
  }

  @Test
  void platformLoaderTakesRuntimeFromJarPlatformFromEngineJdkFromBootstrap() throws Exception {
    try (PlatformClassLoader platform = platform()) {
      for (String name : List.of(BOT_COMMAND, "com.velverex.botcommand.data.Value")) {
        Class<?> c = platform.loadClass(name);
        assertSame(platform, c.getClassLoader());
        // A second load returns the same Class object, so the platform loader caches what it
        // defines.
        assertSame(c, platform.loadClass(name));
      }
      // Engine classes such as Trace must be the parent's own Class objects, or code on both sides
      // would see two incompatible types.
      assertSame(Trace.class, platform.loadClass(Trace.class.getName()));
      assertSame(String.class, platform.loadClass("java.lang.String"));
      // StringUtils is on the test classpath yet is not visible through the platform loader, so
      // delegation to the parent is limited.
      assertThrows(ClassNotFoundException.class, () -> platform.loadClass(StringUtils.class.getName()));
      assertThrows(ClassNotFoundException.class, () -> platform.loadClass("com.velverex.botcommand.data.Missing"));
    }
  }

  @Test
  void commandClassComesFromPackageJarWithRuntimeClassesOfPlatform() throws Exception {
    try (PlatformClassLoader platform = platform();
        CommandPackageClassLoader command = new CommandPackageClassLoader(platform, commandJar.toString(), "demo")) {
      Class<?> cmd = command.loadClass("com.acme.Cmd");
      assertSame(command, cmd.getClassLoader());
      // The interface Cmd implements is the platform loader's BotCommand, which gives command and
      // runtime code one shared type.
      assertSame(platform.loadClass(BOT_COMMAND), cmd.getInterfaces()[0]);
    }
  }

  @Test
  void botLoaderKeepsBotRunnerToOwnJarsAndFallsBackWhenParentFails() throws Exception {
    // the parent can load botrunner.Main and Shared, and finds Cmd but not its BotCommand
    try (URLClassLoader parent = new URLClassLoader(new URL[] {botJar.toUri().toURL(), commandJar.toUri().toURL()}, null);
        BotClassLoader bot = new BotClassLoader(parent, "bot")) {
      // The bot loader gets all three jars, so it can define BotCommand when the parent cannot.
      for (Path jar : List.of(botJar, commandJar, runtimeJar)) {
        bot.addJarToClasspath(jar.toString());
      }
      // A class added by name is returned as given, here even under a name unrelated to Integer.
      bot.addClass("com.velverex.botrunner.Given", Integer.class);
      assertSame(Integer.class, bot.loadClass("com.velverex.botrunner.Given"));
      // The parent also has botrunner.Main, but the bot loader defines it itself.
      Class<?> main = bot.loadClass("com.velverex.botrunner.Main");
      assertSame(bot, main.getClassLoader());
      assertSame(main, bot.loadClass("com.velverex.botrunner.Main"));
      // Classes outside botrunner go to the parent first, and it succeeds here.
      assertSame(parent, bot.loadClass("com.acme.Shared").getClassLoader());
      Class<?> cmd = bot.loadClass("com.acme.Cmd");
      assertSame(bot, cmd.getClassLoader());
      // Both Cmd and its interface end up defined by the bot loader once the parent fails to link
      // Cmd.
      assertSame(bot, cmd.getInterfaces()[0].getClassLoader());
      assertThrows(ClassNotFoundException.class, () -> bot.loadClass("com.acme.Missing"));
    }
  }
}
