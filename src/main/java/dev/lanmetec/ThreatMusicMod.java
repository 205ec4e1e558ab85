/*
 * Holds the shared logger, named threatmusicmod, for the mod's classes.
 */
package dev.lanmetec;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ThreatMusicMod {
    public static final Logger LOGGER = LoggerFactory.getLogger("threatmusicmod");
}
