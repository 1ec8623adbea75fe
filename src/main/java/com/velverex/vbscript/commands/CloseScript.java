/*
 * Ends a VBScript session opened by OpenScript. It looks up the session's function UUID in the
 * shared session map and asks the external environment to close that function. It then drops both
 * map entries OpenScript created. Any failure, including an unknown session, surfaces as a
 * BotCommandException with the generic close message and the original cause.
 */
package com.velverex.vbscript.commands;

import com.velverex.bot.service.GlobalSessionContext;
import com.velverex.botcommand.exception.BotCommandException;
import com.velverex.vbscript.helper.Constants;

import java.util.Map;
import java.util.UUID;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class CloseScript {

    private static Logger logger = LogManager.getLogger(CloseScript.class);

    private Map<String, Object> sessionMap;

    private GlobalSessionContext globalSessionContext;

    public void execute(String session) throws BotCommandException {
        logger.traceEntry("VBScript: close function called");
        try {
            logger.debug("VBScript: Close Command execution is about to begin.");
            // The session name maps to the UUID that OpenScript stored; a value of another type
            // fails this cast and is wrapped by the catch below.
            UUID functionId = (UUID) sessionMap.get(session);
            if(functionId==null) {
                logger.error("VBScript: Invalid session '{}', session not found in session map", session);
                throw new IllegalArgumentException(Constants.MESSAGES.getString("vbscript.run.invalid.session", session));
            }
            logger.debug("VBScript: close VBScript for external function id: {}",functionId.toString());
            globalSessionContext.getExternalEnvironment().closeFunction(functionId);
            logger.debug("VBScript: session: {}, closeFunction called on external environment for function id: {}", session, functionId);
            // The entry keyed by the UUID string holds the script path. Removing the session key
            // afterwards makes later ExecuteFunction calls on this session fail their containsKey
            // check.
            sessionMap.remove(functionId.toString());
            sessionMap.remove(session);
            logger.debug("VBScript: session: {}, removed from the session map", session);
            logger.debug("VBScript: Close Command execution ended.");
        } catch (Exception e) {
            throw new BotCommandException(Constants.MESSAGES.getString("vbscript.close.generic.error"), e);
        } finally {
            logger.traceExit();
        }
    }

    public void setSessionMap(Map<String, Object> sessionMap) {
        this.sessionMap = sessionMap;
    }

    public void setGlobalSessionContext(GlobalSessionContext globalSessionContext) {
        this.globalSessionContext = globalSessionContext;
    }
}
