/*
 * Feeds one package descriptor JSON with seven component arrays to PackageUtil. It checks that
 * extractMainClasses gathers mainClass values from all arrays and ignores unknown fields, that the
 * version is read, that a desktop operation class is found by its name, and that broken JSON
 * raises an unchecked exception.
 */
package com.velverex.classloader.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.UncheckedIOException;
import java.util.Optional;
import java.util.Set;

import org.junit.jupiter.api.Test;

class PackageUtilTest {

  /**
   * Command "b" has a blank mainClass and variable "v2" has none, and neither appears in the
   * expected set.
   */
  private static final String JSON = "{\"name\": \"demo\", \"packageVersion\": \"2.1.0\", \"author\": \"x\","
      + " \"triggers\": [{\"name\": \"t\", \"mainClass\": \"p.T\"}],"
      + " \"commands\": [{\"name\": \"c\", \"mainClass\": \"p.C\", \"unknown\": 1}, {\"name\": \"b\", \"mainClass\": \" \"}],"
      + " \"iterators\": [{\"mainClass\": \"p.I\"}], \"variables\": [{\"mainClass\": \"p.V\"}, {\"name\": \"v2\"}],"
      + " \"conditionals\": [{\"mainClass\": \"p.Co\"}], \"exceptions\": [{\"mainClass\": \"p.E\"}],"
      + " \"desktopOperations\": [{\"name\": \"open\", \"mainClass\": \"p.D\"}, {\"name\": \"close\", \"mainClass\": \"p.D2\"}]}";

  @Test
  void readsMainClassesAndVersionIgnoringUnknownFields() {
    // Eight values, one for each entry that has a non-blank mainClass.
    assertEquals(Set.of("p.T", "p.C", "p.I", "p.V", "p.Co", "p.E", "p.D", "p.D2"),
        PackageUtil.extractMainClasses(JSON));
    assertEquals("2.1.0", PackageUtil.getPackageVersion(JSON));
  }

  @Test
  void findsDesktopOperationClassByName() {
    assertEquals(Optional.of("p.D2"), PackageUtil.extractDesktopOperationClass(JSON, "close"));
    // An unknown operation name gives an empty Optional rather than an exception.
    assertEquals(Optional.empty(), PackageUtil.extractDesktopOperationClass(JSON, "save"));
  }

  @Test
  void malformedJsonIsUnchecked() {
    // The JSON is cut off inside an array, so parsing fails, and the test expects the IOException
    // wrapped unchecked.
    assertThrows(UncheckedIOException.class, () -> PackageUtil.getPackageVersion("{\"commands\": ["));
  }
}
