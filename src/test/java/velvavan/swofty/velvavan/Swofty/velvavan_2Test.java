/*
 * Runs the plug-in end to end through StandInServer and checks everything it prints. Each test
 * feeds commands as lines of text and passes the player's name and permissions as arguments. The
 * captured output holds the console's lines unprefixed, the player's lines prefixed with its name
 * in brackets, and the inventory listing printed after disable. The BeforeEach deletion means a
 * run finds no config unless config(...) wrote an edited copy first.
 */
package velvavan.swofty.velvavan.Swofty;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.regex.Pattern;

import org.bukkit.StandInServer;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Runs the plug-in on the stand-in server as its main does: commands in, every message out.
 */
class velvavan_2Test {
    /**
     * This must match the data folder that StandInServer builds from the name in plugin.yml,
     * relative to the working directory.
     */
    private static final File CONFIG = new File("plugins/Skulls/config.yml");
    /**
     * The section sign is what & codes become once translated, so this is the prefix with a dark
     * gray bracket and a green name.
     */
    private static final String PREFIX = "\u00a78[\u00a7aSkulls+\u00a78] ";
    private static final String NO_PERMISSION = PREFIX + "\u00a7cYou do not have permission to do that.";
    /**
     * The server puts the label as typed in place of <command>, so this follows "/skull" or
     * "/skulls:skull".
     */
    private static final String USAGE = " [help|player <name>|mob|reload|credit]";
    private static final String HELP = "\u00a77- \u00a7a/skull credit \u00a7f- \u00a77Credits the author";

    @BeforeEach
    void removeConfig() {
        // File.delete gives false without throwing when there is no file, so the first test needs
        // no special case.
        CONFIG.delete();
    }

    /**
     * Writes the default config.yml with each pair of strings replaced, the first by the second.
     */
    private static void config(String... replacements) throws IOException {
        // The source copy is edited with plain text replacement, so a search string that is not
        // found verbatim changes nothing and no error is raised.
        String text = new String(Files.readAllBytes(Paths.get("src/main/resources/config.yml")), StandardCharsets.UTF_8);
        // The strings are taken in pairs; an odd count makes i + 1 run past the end and throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < replacements.length; i += 2) {
            text = text.replace(replacements[i], replacements[i + 1]);
        }
        // The folder may not exist yet, because no run has created it in this test.
        CONFIG.getParentFile().mkdirs();
        Files.write(CONFIG.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    private static int count(String text, String part) {
        // A limit of -1 keeps trailing empty strings, so a match at the very end still counts: "ab
        // ab" split on "ab" gives three pieces, so the result is 2.
        return text.split(Pattern.quote(part), -1).length - 1;
    }

    private static String run(BufferedReader input, String... args) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The autoflushing UTF-8 stream lets the section signs decode back intact in the returned
        // text.
        new StandInServer(new PrintStream(out, true, "UTF-8")).run(args, input);
        return out.toString("UTF-8");
    }

    private static String run(String input, String... args) throws Exception {
        return run(new BufferedReader(new StringReader(input)), args);
    }

    @Test
    void enableWritesConfigAndShowsGreenBanner() throws Exception {
        String out = run("", "Steve");
        assertTrue(CONFIG.exists());
        // The banner must come first, so enable runs before any command is read.
        assertTrue(out.startsWith("\u00a7a=============================\n\u00a7aSkulls+ Enabled\n"), out);
    }

    @Test
    void disableShowsRedBannerWhenInputEnds() throws Exception {
        String out = run("/skull mob\n", "Steve");
        // Disable runs only after the input ends, so its banner follows the reply to the last
        // command.
        assertTrue(out.indexOf("\u00a7cSkulls+ Disabled") > out.indexOf("Sorry!"), out);
    }

    @Test
    void consoleColorsOffShowsPlainBannersAndReloadMessage() throws Exception {
        // With colours off, the banners are plain and the reload notice keeps its & codes
        // untranslated.
        config("console-colors: true", "console-colors: false");
        String out = run("/skull reload\n", "Steve", "skull.reload");
        assertTrue(out.contains("\nSkulls+ Enabled\n"), out);
        assertTrue(out.contains("\n&aSkulls+ config reloaded.\n"), out);
        assertTrue(out.contains("\nSkulls+ Disabled\n"), out);
    }

    @Test
    void skullAndHelpListTheCommands() throws Exception {
        // A bare /skull and /skull help both print the list, so the credit line appears twice.
        String out = run("/skull\n/skull help\n", "Steve", "skull.help");
        assertEquals(2, count(out, HELP), out);
    }

    @Test
    void playerGetsTheHeadAndTheSuccessMessage() throws Exception {
        String out = run("/skull player Notch\n", "Steve", "skull.give.player");
        assertTrue(out.contains("[Steve] " + PREFIX + "\u00a7aSuccessfully given item \u00a77Notch \u00a7aPLAYER SKULL"), out);
        // The inventory listing is printed last, and the single head is its only item.
        assertTrue(out.endsWith("Inventory of Steve:\n  PLAYER_HEAD x1 owner Notch\n"), out);
    }

    @Test
    void playerWithoutNameGetsTheArgumentHelp() throws Exception {
        // Both no name and two names fall back to the argument help, and no head is given.
        String out = run("/skull player\n/skull player Notch Jeb\n", "Steve", "skull.give.player");
        assertEquals(2, count(out, "Player Command Arguments"), out);
        assertFalse(out.contains("PLAYER_HEAD"), out);
    }

    @Test
    void fullInventoryGivesNoMoreHeads() throws Exception {
        // There are 37 requests for 36 slots, so the last request is refused and exactly 36 heads
        // remain.
        String out = run(String.join("", Collections.nCopies(37, "/skull player Notch\n")), "Steve", "skull.give.player");
        assertTrue(out.contains("[Steve] " + PREFIX + "\u00a7cYour inventory is full."), out);
        assertEquals(36, count(out, "owner Notch"));
    }

    @Test
    void withoutPermissionEachCommandRefuses() throws Exception {
        // Steve holds no permission here, so every one of the four commands is refused.
        String out = run("/skull\n/skull help\n/skull player Notch\n/skull reload\n", "Steve");
        assertEquals(4, count(out, NO_PERMISSION), out);
        assertFalse(out.contains(HELP) || out.contains("PLAYER_HEAD") || out.contains("Config reloaded"), out);
    }

    @Test
    void reloadReadsTheEditedFile() throws Exception {
        // The file is edited at the moment the reload line is read, after enable has loaded the
        // old config. "Edited" can only show in the credit reply if reload re-read the file. The
        // reload reply itself still carries the old prefix.
        BufferedReader input = new BufferedReader(new StringReader("/skull reload\n/skull credit\n")) {
            @Override
            public String readLine() throws IOException {
                String line = super.readLine();
                if ("/skull reload".equals(line)) {
                    config("Skulls+&8] ", "Edited&8] ");
                }
                return line;
            }
        };
        String out = run(input, "Steve", "skull.reload");
        assertTrue(out.contains("[Steve] " + PREFIX + "\u00a7aConfig reloaded.\n\u00a7aSkulls+ config reloaded.\n"), out);
        assertTrue(out.contains("[Steve] \u00a78[\u00a7aEdited\u00a78] \u00a7aAll Credits To"), out);
    }

    @Test
    void creditNeedsSkullCreditOnlyWhenTheConfigSaysSo() throws Exception {
        // The default config does not require a permission for credits, so a player without
        // permissions gets them.
        assertTrue(run("/skull credit\n", "Steve").contains("All Credits To: \u00a77ExampleDev"));
        config("require-permission-for-credits: false", "require-permission-for-credits: true");
        assertTrue(run("/skull credit\n", "Steve").contains(NO_PERMISSION));
        assertTrue(run("/skull credit\n", "Steve", "skull.credit").contains("All Credits To"));
    }

    @Test
    void mobSendsItsNotice() throws Exception {
        String out = run("/skull mob\n", "Steve");
        assertTrue(out.contains("[Steve] " + PREFIX + "\u00a7cSorry! This feature is currently bugged."), out);
    }

    @Test
    void unknownSubcommandShowsInvalidUsageThenUsage() throws Exception {
        String out = run("/skull head\n", "Steve");
        assertTrue(out.contains("[Steve] " + PREFIX + "\u00a7cInvalid usage.\n[Steve] /skull" + USAGE + "\n"), out);
    }

    @Test
    void prefixedLabelShowsHelpOrNoPermissionThenUsage() throws Exception {
        // The label is lowercased and its plugin prefix stripped before lookup. The help or
        // refusal is still followed by the usage, which the server prints only when onCommand
        // returns false.
        assertTrue(run("/Skulls:skull\n", "Steve", "skull.help").contains(HELP + "\n[Steve] /skulls:skull" + USAGE));
        assertTrue(run("/skulls:skull\n", "Steve").contains(NO_PERMISSION + "\n[Steve] /skulls:skull" + USAGE));
    }

    @Test
    void loggingReachesTheConsole() throws Exception {
        // Turning logging on adds lines tagged [CustomSkulls] to the console output.
        config("enabled: false", "enabled: true");
        String out = run("/skull credit\n/skull player Notch\n/skull help\n/skull reload\n", "Steve",
                "skull.give.player", "skull.help", "skull.reload");
        assertTrue(out.contains("\n[CustomSkulls] Player Steve has used skull credits\n"), out);
        assertTrue(out.contains("\n[CustomSkulls] Player Steve has given himself the Notch player head\n"), out);
        assertEquals(2, count(out, "[CustomSkulls] Player Steve has used skull help\n"), out);
        assertTrue(out.contains("\n[CustomSkulls] Player Steve has used skull reload\n"), out);
    }

    @Test
    void consoleRunsHelpAndReloadButGetsNoHead() throws Exception {
        // Lines without a slash come from the console, which holds every permission here; the
        // player subcommand refuses the console with a message instead of throwing.
        String out = run("skull help\nskull reload\nskull player Notch\n", "Steve");
        assertTrue(out.contains("\n" + HELP + "\n"), out);
        assertTrue(out.contains("\n" + PREFIX + "\u00a7aConfig reloaded.\n"), out);
        assertTrue(out.contains("\nYou cannot execute this command as console\n"), out);
        assertFalse(out.contains("internal error") || out.contains("PLAYER_HEAD"), out);
    }
}
