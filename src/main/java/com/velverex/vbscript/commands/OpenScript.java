/*
 * Starts a VBScript session. It reads a uuid attribute from the parameters, opens a function with
 * that id in the external environment, and records two entries in the shared session map: session
 * name to UUID, and UUID string to the script path. ExecuteFunction later runs that path and
 * CloseScript later removes both entries. The path is either an existing .vbs file or a bot.vbs
 * written from inline script text. The setters must be called before execute; any failure is
 * rethrown as a BotCommandException with the open error message.
 */
package com.velverex.vbscript.commands;

import com.velverex.bot.service.GlobalSessionContext;
import com.velverex.bot.service.SupportedLanguage;
import com.velverex.botcommand.data.Value;
import com.velverex.botcommand.exception.BotCommandException;
import com.velverex.vbscript.helper.AttributeValueUtil;
import com.velverex.vbscript.helper.Constants;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Map;
import java.util.UUID;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class OpenScript {
    private static Logger logger = LogManager.getLogger(OpenScript.class);

    private String file;
    private String script;
    private Map<String, Value> parameters;
    private Map<String, Object> sessionMap;
    private GlobalSessionContext globalSessionContext;

    /**
     * Filled by extractParameters at the start of each execute, so it reflects the parameters set
     * most recently.
     */
    private String uuid;

    private void extractParameters(Map<String, Value> attributes) throws BotCommandException {
        logger.debug("VBScript: Command argument/s parsing is about to begin. ");
        uuid = AttributeValueUtil.getStringValue(attributes, "uuid");
        logger.debug("VBScript: Command argument/s parsing end.");
    }

    public void execute(String session, String scriptOption) throws BotCommandException {
        logger.trace("VBScript open script called");
        try {
            extractParameters(parameters);
            logger.debug("VBScript: Open Command execution is about to begin.");
            // A malformed uuid makes UUID.fromString throw, which the catch below wraps before
            // anything is opened.
            UUID functionId = UUID.fromString(uuid);
            logger.debug("calling globalSessionContext:externalEnvironment:openFunction: id: {}", functionId.toString());
            globalSessionContext.getExternalEnvironment().openFunction(functionId, getLanguage());
            logger.debug("external environment -> openFunction() called");
            logger.debug("putting functionId in the session map: {}", session);
            sessionMap.put(session, functionId);
            // putting bot file path to session map
            sessionMap.put(functionId.toString(), prepareBotFile(functionId.toString(), scriptOption));
            logger.debug("VBScript: Open Command execution ended.");
        } catch (Exception e) {
            throw new BotCommandException(Constants.MESSAGES.getString("vbscript.open.generic.error"), e);
        } finally {
            logger.traceExit();
        }

    }

    private SupportedLanguage getLanguage() {
        return SupportedLanguage.VBSCRIPT;
    }

    public void setFile(final String file) {
        this.file = file;
    }

    public void setScript(String script) {
        this.script = script;
    }

    public void setParameters(final Map<String, Value> parameters) {
        this.parameters = parameters;
    }

    public void setSessionMap(Map<String, Object> sessionMap) {
        this.sessionMap = sessionMap;
    }

    public void setGlobalSessionContext(GlobalSessionContext globalSessionContext) {
        this.globalSessionContext = globalSessionContext;
    }

    private Path prepareBotFile(String functionId, String scriptOption) throws Exception {
        // Only the exact value FILE selects an existing file; any other option is treated as
        // inline script text, and a null option throws here.
        if (scriptOption.equals("FILE")) {
            File srcFile = new File(file);
            if (!srcFile.exists()) {
                logger.error("VBScript: Input file '{}' not found", srcFile);
                throw new FileNotFoundException(String.format("Input file '%s' not found", srcFile));
            }
            // The check ignores case, so report.VBS passes. The file is then used in place, not
            // copied.
            if (!getFileExtension(file).equalsIgnoreCase("vbs")) {
                logger.error("VBScript: Input file '{}' is not a VB script file", srcFile);
                throw new IllegalArgumentException(String.format("Input file %s is not a VB script file", srcFile));
            }
            return srcFile.toPath();
        } else {
            // A null, empty or whitespace-only script is rejected by the else branch below.
            if (null != script && !script.trim().isEmpty()) {
                String executionDirectory = globalSessionContext.getExternalEnvironment().getExecutionDirectory();
                // Each function id gets its own subdirectory, as in
                // <executionDirectory>/<uuid>/bot.vbs, so sessions with different ids write
                // separate files.
                Path destinationFile = Paths.get(executionDirectory, functionId, "bot.vbs");
                destinationFile.toFile().getParentFile().mkdirs();
                // The text is written as UTF-16LE, and the leading byte-order mark marks the file
                // as that encoding.
                try (BufferedWriter writer = Files.newBufferedWriter(destinationFile, StandardCharsets.UTF_16LE)) {
                    writer.write('\ufeff'); // add BOM
                    writer.write(script);
                }
                logger.debug("VBScript: Created a file '{}' with the manual script content", destinationFile);
                return destinationFile;
            } else {
                logger.error("VBScript: Manual script cannot be empty");
                throw new Exception("Manual script cannot be empty");
            }
        }
    }

    private String getFileExtension(String file) {
        // Returns the text after the last dot, so run.vbs gives vbs. A name without a dot returns
        // the whole string, because lastIndexOf gives -1 and the substring starts at 0.
        return file.substring(file.lastIndexOf(".") + 1);
    }
}
