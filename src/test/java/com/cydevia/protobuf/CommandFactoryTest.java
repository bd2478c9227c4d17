/*
 * Round-trips the command envelope built by CommandFactory. Host and bird payloads are filled,
 * turned into bytes with toByteArray, parsed back, then compared field by field and as whole
 * messages. Their text form is also checked for every field. createCommand(true) gives a HostData
 * envelope and createCommand(false) a BirdData one, as the type assertions confirm. A third test
 * shows that an unset required field makes both build() and parseFrom fail.
 */
package com.cydevia.protobuf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.UninitializedMessageException;

import java.util.Arrays;

import org.junit.Test;

public class CommandFactoryTest {

    /**
     * Passes the whole text as the failure message, so a missing fragment shows the full printed
     * message.
     */
    private static void assertPrints(String text, String... fields) {
        for (String field : fields) {
            assertTrue(text, text.contains(field));
        }
    }

    @Test
    public void hostDataSurvivesTheWireAndPrintsEveryField() throws Exception {
        // filled as GameController.setUpRound fills it: the host first, then the others
        protocol$NeuoCommand.Builder builder = CommandFactory.createCommand(true);
        // Edits made through this nested builder end up in the outer builder's build() result.
        protocol$HostCommand.Builder goalBuilder = builder.getHostBuilder();
        goalBuilder.setPlayerNumber(3);
        goalBuilder.setStartSeed(987654);
        // Ids and lanes are added in pairs, so index i of PlayerID and of PosY describe the same
        // player, the host at index 0.
        goalBuilder.addPlayerID("p_host");
        goalBuilder.addPosY(0.5f);
        goalBuilder.addPlayerID("p_two");
        goalBuilder.addPosY(-0.5f);
        goalBuilder.addPlayerID("p_three");
        goalBuilder.addPosY(1.5f);
        protocol$NeuoCommand cmd = builder.build();

        protocol$NeuoCommand read = protocol$NeuoCommand.parseFrom(cmd.toByteArray());
        assertEquals(protocol$NeuoCommand.CommandType.HostData, read.getType());
        assertTrue(read.hasHost());
        assertFalse(read.hasBird());
        protocol$HostCommand host = read.getHost();
        assertEquals(987654L, host.getStartSeed());
        assertEquals(3, host.getPlayerNumber());
        assertEquals(Arrays.asList("p_host", "p_two", "p_three"), host.getPlayerIDList());
        assertEquals(Arrays.asList(0.5f, -0.5f, 1.5f), host.getPosYList());
        // Message equality covers every field, so it also catches a field lost on the way that the
        // asserts above do not name.
        assertEquals(cmd, read);

        // Field names and values must both appear in the text form, including the quoted ids and
        // the negative lane.
        assertPrints(read.toString(), "Type: HostData", "Host {", "StartSeed: 987654", "PlayerNumber: 3",
                "PlayerID: \"p_host\"", "PlayerID: \"p_three\"", "PosY: 0.5", "PosY: -0.5", "PosY: 1.5");
    }

    @Test
    public void birdDataSurvivesTheWireAndPrintsEveryField() throws Exception {
        // filled as GameController.sendBirdAction fills it
        protocol$NeuoCommand.Builder builder = CommandFactory.createCommand(false);
        protocol$BirdCommand.Builder birdBuilder = builder.getBirdBuilder();
        birdBuilder.setActionTag(4);
        birdBuilder.setAngle(-12.5f);
        birdBuilder.setX(3.25f);
        birdBuilder.setY(0.75f);
        birdBuilder.setMessageID(17L);
        protocol$NeuoCommand cmd = builder.build();

        protocol$NeuoCommand read = protocol$NeuoCommand.parseFrom(cmd.toByteArray());
        assertEquals(protocol$NeuoCommand.CommandType.BirdData, read.getType());
        assertFalse(read.hasHost());
        protocol$BirdCommand bird = read.getBird();
        assertEquals(17L, bird.getMessageID());
        assertEquals(4, bird.getActionTag());
        // A delta of 0 demands an exact float. 3.25, 0.75 and -12.5 are exact binary fractions, so
        // nothing is lost in transit.
        assertEquals(3.25f, bird.getX(), 0f);
        assertEquals(0.75f, bird.getY(), 0f);
        assertEquals(-12.5f, bird.getAngle(), 0f);
        assertEquals(cmd, read);

        assertPrints(read.toString(), "Type: BirdData", "Bird {", "MessageID: 17", "ActionTag: 4",
                "X: 3.25", "Y: 0.75", "Angle: -12.5");
    }

    @Test
    public void incompleteCommandIsRefusedWhenBuiltAndWhenParsed() {
        // a bird without its angle, and a host without its player count
        protocol$NeuoCommand.Builder bird = CommandFactory.createCommand(false);
        // Every bird field but the angle is set.
        bird.getBirdBuilder().setMessageID(1L).setActionTag(1).setX(1f).setY(1f);
        protocol$NeuoCommand.Builder host = CommandFactory.createCommand(true);
        host.getHostBuilder().setStartSeed(5L);
        for (protocol$NeuoCommand.Builder builder : Arrays.asList(bird, host)) {
            try {
                // build() checks required fields and throws UninitializedMessageException when one
                // is unset.
                builder.build();
                fail("built an incomplete command");
            } catch (UninitializedMessageException expected) {
            }
            try {
                // buildPartial skips that check, so these bytes really lack the field; parsing
                // them throws InvalidProtocolBufferException instead.
                protocol$NeuoCommand.parseFrom(builder.buildPartial().toByteArray());
                fail("parsed an incomplete command");
            } catch (InvalidProtocolBufferException expected) {
            }
        }
    }
}
