/*
 * Runs external-language functions as child processes. initFunction extracts a bot jar's
 * externalfunctions resources into the execution directory. openFunction copies the language
 * wrapper into a per-function subdirectory and starts the process, and callFunction and
 * closeFunction route by UUID to the live ExternalFunction. Live functions sit in a concurrent
 * map, and reopening an id moves the previous instance to a list so that close() can still shut it
 * down. A function must be opened before it is called or closed.
 */
package com.velverex.externalfunction;

import com.velverex.bot.service.ExternalEnvironment;
import com.velverex.bot.service.ExternalFunction;
import com.velverex.bot.service.SupportedLanguage;
import com.veracode.annotation.FilePathCleanser;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.URISyntaxException;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.jar.JarFile;

import org.apache.commons.io.FileUtils;
import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class ExternalEnvironmentImpl implements ExternalEnvironment {

    private static final Logger logger = LogManager.getLogger();
    private static final String EXTERNAL_WRAPPER_DIR = "externalwrappers";

    /**
     * Holds the active instance per id; an entry is removed only when closeFunction succeeds.
     */
    private final Map<UUID, ExternalFunction> functions;

    /**
     * Map of function id and full name location of the external function jar
     */
    private final Map<String, String> functionLocation = new ConcurrentHashMap<>();
    /**
     * Holds instances displaced when the same id is reopened; entries are never removed, only
     * closed in close().
     */
    private final List<ExternalFunction> unClosedprocessList;
    /**
     * Each function gets a subdirectory here named by its UUID string.
     */
    private final String executionDirectory;

    public ExternalEnvironmentImpl(final String executionDirectory) {
        this.functions = new ConcurrentHashMap<>();
        this.unClosedprocessList = new CopyOnWriteArrayList<>();
        this.executionDirectory = executionDirectory;
    }

    public void setCustomCommand(final String command) {
        Configuration.externalConfig().setCustomCommand(command);
    }

    public void initFunction(final String functionId, final String botPath) {
        // Extraction is skipped when any id already maps to this jar path, so several ids sharing
        // one jar copy it only once.
        if (!functionLocation.containsValue(botPath)) {
            final String copyDir = "externalfunctions/";
            try {
                // Copies the jar's externalfunctions/ resources into executionDirectory. An
                // IOException becomes unchecked, so callers need no throws clause.
                SetupHelper.copyJarResourcesToDirectory(new JarFile(botPath), copyDir, executionDirectory);
            } catch (IOException e) {
                throw new RuntimeException("Unable to copy the external functions out of the jar", e);
            }
        }
        // Recorded even when the copy was skipped, so a new id for an already known jar still gets
        // an entry.
        functionLocation.put(functionId, botPath);
    }

    /**
     * Open process
     */
    @Override
    @FilePathCleanser
    public void openFunction(final UUID functionId, final SupportedLanguage supportedLanguage) {
        logger.info("opening external function {}", functionId);
        // The path executionDirectory/<uuid> is both where initEnv copies the wrapper and the
        // location the language command points its script at.
        final String location = Paths.get(executionDirectory, functionId.toString()).toString();
        logger.info("Preparing external language environment {}", supportedLanguage.toString());
        // Depends on SupportedLanguage and Language having matching constant names; a name with no
        // match makes valueOf throw IllegalArgumentException.
        Language language = Language.valueOf(supportedLanguage.name());
        Level level = logger.getLevel();
        // The logger's current level name is passed to the child process as an argument.
        final String[] command = language.getCommand(location, level.name());
        logger.info("Running command {}", Arrays.toString(command));
        // The wrapper files are copied before the process starts, so the script path in the
        // command exists at launch.
        initEnv(functionId.toString(), language);
        final ExternalFunction externalFunction = new ExternalFunctionImpl(functionId.toString(), command);
        // If open throws, the map is left unchanged and any earlier instance for this id stays
        // active.
        externalFunction.open();
        // The replaced instance is kept, not closed, until close() runs over this list.
        if (functions.containsKey(functionId)) {
            unClosedprocessList.add(functions.get(functionId));
        }
        functions.put(functionId, externalFunction);
        logger.info("successfully opened external function {}", functionId);
    }

    /**
     * Call process.
     *
     * @param functionId function identifier.
     * @param input      data passed to external function.
     * @return data returned from external function.
     */
    @Override
    public String callFunction(final UUID functionId, final String input) {
        final ExternalFunction function = functions.get(functionId);
        // An unknown id raises NullPointerException with this message rather than returning null.
        Objects.requireNonNull(function, String.format("No active function with id %s available to be called.", functionId.toString()));
        logger.info("Calling external function {}", functionId);
        return function.callFunction(input);
    }

    @Override
    public void closeFunction(final UUID functionId) {
        final ExternalFunction function = functions.get(functionId);
        Objects.requireNonNull(function, String.format("No active function with id %s available to be closed.", functionId.toString()));
        try {
            function.close();
            // The entry is removed only after close succeeds. On failure it stays in the map, and
            // close() tries it again.
            functions.remove(functionId);
        } catch (Exception e) {
            throw new RuntimeException("Unable to close the function", e);
        }
        logger.info("Successfully closed function {}", functionId.toString());
    }

    /**
     * Prepare environment
     * based on language by copying the language's wrapper files
     * into the function's directory.
     *
     * @param functionName      name of the function directory inside the execution directory.
     * @param supportedLanguage language to prepare environment for.
     */
    private void initEnv(final String functionName, final Language supportedLanguage) {
        logger.info("Setting up environment to run the external function written in {}", supportedLanguage.toString());
        final String destFuncDir = Paths.get(executionDirectory, functionName).toString();

        //Copying wrapper functions
        try {
            // Locates the jar this class was loaded from; the wrapper resources are read out of
            // it.
            final File currentJar = new File(ExternalEnvironmentImpl.class.getProtectionDomain().getCodeSource().getLocation().toURI());

            //for eg. If lang == PYTHON_3 then paths -> [python,3]
            final String[] langDir = supportedLanguage.name().toLowerCase().split("_");
            final StringBuilder pathBuilder = new StringBuilder(EXTERNAL_WRAPPER_DIR);
            for (final String dir : langDir) {
                pathBuilder.append("/").append(dir);
            }

            // For example, CSHARP yields externalwrappers/csharp and VBSCRIPT yields
            // externalwrappers/vbscript.
            final String wrapperDir = pathBuilder.toString();
            try {
                SetupHelper.copyJarResourcesToDirectory(new JarFile(currentJar), wrapperDir, destFuncDir);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                // The class path fallback is used only for a FileNotFoundException whose message
                // contains "Access is denied". Any other exception is rethrown and wrapped below.
                if (e.getMessage() != null && e.getMessage().contains("Access is denied")) {
                    // fall back to copying the wrapper directory from the class path resources
                    FileUtils.copyDirectory(new File(ExternalEnvironmentImpl.class.getResource("/" + wrapperDir).getFile()), new File(destFuncDir));
                } else {
                    throw e;
                }
            }
            logger.info("Successfully copied wrapper functions to the environment");
        } catch (IOException | URISyntaxException ex) {
            //Log the exception
            logger.error("unable to copy external functions", ex);
            // The wrapping makes openFunction fail before any process is started for this id.
            throw new RuntimeException(ex);
        }
    }

    public void close() {
        // Closes only instances whose process was started. The cast holds because openFunction
        // stores only ExternalFunctionImpl. Each failure is logged so the remaining functions
        // still close, and neither collection is cleared.
        functions.values().stream().filter(p -> ((ExternalFunctionImpl) p).getProcess() != null).forEach(p -> {
            try {
                p.close();
            } catch (Exception e) {
                logger.error("Unable to close the external function.", e);
            }
        });
        unClosedprocessList.stream().filter(p -> ((ExternalFunctionImpl) p).getProcess() != null).forEach(p -> {
            try {
                p.close();
            } catch (Exception e) {
                logger.error("Unable to close the external function.", e);
            }
        });
        logger.info("Shutting down the external environment execution !");
    }

    @Override
    public String getExecutionDirectory() {
        return this.executionDirectory;
    }
}
