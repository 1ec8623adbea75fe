/*
 * Holds process-wide settings used to build external-language launch commands. An eagerly created
 * singleton reads optional properties from the directory named by the ext.properties.dir system
 * property, and Python executables fall back to defaults when their keys are absent. It also holds
 * a custom command set at runtime and reads the JVM home from system properties.
 */
package com.velverex.externalfunction;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Properties;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class Configuration {
    private static final Logger logger = LogManager.getLogger();

    private static final String PROPERTIES_FILE = "botlauncher.properties";
    /**
     * Created during class initialization, so the properties file is read once, before the first
     * externalConfig call can return.
     */
    private static Configuration ourInstance = new Configuration();
    private static String OS = System.getProperty("os.name").toLowerCase();
    private static final String PYTHON3_INSTALL = "python3.install";
    private static final String PYTHON2_INSTALL = "python2.install";

    private static final String PYTHON3_INSTALL_DEFAULT = "python";
    private static final String PYTHON2_INSTALL_DEFAULT = "python";

    private String customCommand;

    private static final String JAVA_HOME = "java.home";

    private final Properties properties = new Properties();

    static Configuration externalConfig() {
        return ourInstance;
    }

    private Configuration() {
        final String propDir = System.getProperty("ext.properties.dir", "");
        // An empty or unset directory means no file is read, and every getter returns its built-in
        // default.
        if (!propDir.isEmpty()) {
            final Path propFilePath = Paths.get(propDir).resolve(PROPERTIES_FILE);
            logger.debug("Loading properties from {}", propFilePath.toString());
            try (final InputStream in = new FileInputStream(propFilePath.toFile())) {
                properties.load(in);
            } catch (final IOException e) {
                // Any IOException lands here, including read errors as well as a missing file.
                // Getters then use defaults for any keys not loaded.
                logger.info("properties file {} not found, using defaults", PROPERTIES_FILE);
            }
        }
    }

    String getPython3Install() {
        final String username = System.getProperty("user.name");
        // The configured value is a format template filled with the user name. For example,
        // /home/%s/bin/python3 with user bob yields /home/bob/bin/python3, and a literal percent
        // sign must be written as %%.
        return String.format(properties.getProperty(PYTHON3_INSTALL, PYTHON3_INSTALL_DEFAULT), username);
    }

    String getPython2Install() {
        return properties.getProperty(PYTHON2_INSTALL, PYTHON2_INSTALL_DEFAULT);
    }

    /**
     * Stored on the shared singleton, so it affects every CUSTOM command that Language builds
     * afterwards in this JVM.
     */
    void setCustomCommand(final String location) {
        this.customCommand = location;
    }

    String getCustomCommand() {
        return this.customCommand;
    }

    String getJavaHome() {
        return System.getProperty(JAVA_HOME);
    }
}
