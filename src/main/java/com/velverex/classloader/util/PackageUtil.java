/*
 * Reads a package descriptor given as JSON into the Package protobuf message and pulls out its
 * main class names or its version. Every public method parses the JSON again, and a parse failure
 * surfaces as an UncheckedIOException.
 */
package com.velverex.classloader.util;

import com.velverex.toolchain.packages.api.dto.Command;
import com.velverex.toolchain.packages.api.dto.Conditional;
import com.velverex.toolchain.packages.api.dto.DesktopOperation;
import com.velverex.toolchain.packages.api.dto.Iterator;
import com.velverex.toolchain.packages.api.dto.Package;
import com.velverex.toolchain.packages.api.dto.Trigger;
import com.velverex.toolchain.packages.api.dto.Variable;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.util.JsonFormat;

import java.io.UncheckedIOException;
import java.util.Optional;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class PackageUtil {

  public static Set<String> extractMainClasses(String packageJson) {
    Package pack = fromJson(packageJson);
    // Merges the main classes of all seven entry kinds into one stream; collecting to a Set drops
    // duplicates, and blank names such as "" or "  " are filtered out.
    return Stream.of(
            pack.getTriggersList().stream().map(Trigger::getMainClass),
            pack.getCommandsList().stream().map(Command::getMainClass),
            pack.getIteratorsList().stream().map(Iterator::getMainClass),
            pack.getVariablesList().stream().map(Variable::getMainClass),
            pack.getConditionalsList().stream().map(Conditional::getMainClass),
            pack.getExceptionsList().stream()
                .map(com.velverex.toolchain.packages.api.dto.Exception::getMainClass),
            pack.getDesktopOperationsList().stream().map(DesktopOperation::getMainClass))
        .flatMap(Function.identity())
        .filter(PackageUtil::isNotBlank)
        .collect(Collectors.toSet());
  }

  public static String getPackageVersion(String packageJson) {
    Package pack = fromJson(packageJson);
    return pack.getPackageVersion();
  }

  public static Optional<String> extractDesktopOperationClass(
      String packageJson, String operationName) {
    Package pack = fromJson(packageJson);
    // Matches names exactly and case-sensitively and returns the first match's main class
    // unfiltered, so a blank main class comes back as a present value; no match gives an empty
    // Optional.
    return pack.getDesktopOperationsList().stream()
        .filter(o -> o.getName().equals(operationName))
        .map(DesktopOperation::getMainClass)
        .findFirst();
  }

  private static Package fromJson(String packageJson) {
    try {
      Package.Builder pack = Package.newBuilder();
      // Unknown JSON fields are skipped rather than rejected, so descriptors with extra fields
      // still parse.
      JsonFormat.parser().ignoringUnknownFields().merge(packageJson, pack);
      return pack.build();
    } catch (InvalidProtocolBufferException e) {
      throw new UncheckedIOException(e);
    }
  }

  private static boolean isNotBlank(final String str) {
    // trim removes every character up to U+0020, so a tab-only string also counts as blank.
    return str != null && !str.isEmpty() && !str.trim().isEmpty();
  }
}
