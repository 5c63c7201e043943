/*
 * Tests the interdimensional transmitter and receiver in a fresh test server, with the owner
 * joined in the Nether. Each test places blocks at small offsets with TestWorld.place and sets
 * them up through the screen, with configure or by hand. Most tests then power transmitters and
 * read receivers with settledSignal, often with the two ends in the Nether and the Overworld. The
 * tests cover the frequency, password and P2P modes, the step buttons, the linker, ownership and
 * breaking, the feature switch, and the checks the set packet makes before the block's configure
 * runs.
 */
package com.drarezo.wirelessredstoneplus;

import static com.drarezo.wirelessredstoneplus.TestWorld.configure;
import static com.drarezo.wirelessredstoneplus.TestWorld.interdimensional;
import static com.drarezo.wirelessredstoneplus.TestWorld.join;
import static com.drarezo.wirelessredstoneplus.TestWorld.message;
import static com.drarezo.wirelessredstoneplus.TestWorld.place;
import static com.drarezo.wirelessredstoneplus.TestWorld.power;
import static com.drarezo.wirelessredstoneplus.TestWorld.settledSignal;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.drarezo.wirelessredstoneplus.block.entity.InterdimensionalMode;
import com.drarezo.wirelessredstoneplus.block.entity.InterdimensionalTransceiverBlockEntity;
import com.drarezo.wirelessredstoneplus.client.InterdimensionalScreen;
import com.drarezo.wirelessredstoneplus.config.AddonConfig;
import com.drarezo.wirelessredstoneplus.network.AddonNetwork;
import com.drarezo.wirelessredstoneplus.registry.AddonItems;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.GlobalPos;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;

import org.junit.jupiter.api.Test;

import rzk.wirelessredstone.registry.ModItems;
import standin.Host;

class InterdimensionalBlockTest {
    /**
     * JUnit builds a new instance for each test method, so every test calls TestWorld.start and
     * join again.
     */
    private final MinecraftServer server = TestWorld.start();
    private final ServerPlayer player = join(server, Level.NETHER);
    private final Item transmitterItem = AddonItems.INTERDIMENSIONAL_TRANSMITTER.get();
    private final Item receiverItem = AddonItems.INTERDIMENSIONAL_RECEIVER.get();

    @Test
    void frequencyModeReachesAReceiverInAnotherDimension() {
        BlockPos transmitter = place(player, transmitterItem, 1);
        Host.rightClick(player, transmitter);
        assertTrue(Host.screen() instanceof InterdimensionalScreen);
        // The brackets mark the current mode. Label index 3 holds the field value, and the four
        // step buttons follow it; the later tests rely on these positions.
        assertEquals(List.of("[Frequency]", "Password", "P2P", "0", "-1", "-10", "+1", "+10", "Set"), Host.labels());
        Host.clear();
        Host.type("42");
        // Key 257 submits the field just as Set does, and pressKey returns true when the screen
        // accepts it.
        assertTrue(Host.pressKey(257));
        assertEquals("Configuration updated", message(player));
        assertEquals(42, interdimensional(server, Level.NETHER, transmitter).getFrequency());

        Host.changeDimension(player, Level.OVERWORLD);
        BlockPos receiver = place(player, receiverItem, 3);
        BlockPos otherFrequency = place(player, receiverItem, 5);
        // configure picks the mode by its button label and sets the field. The second receiver is
        // put on 43, so it must stay at 0 while 42 is powered.
        configure(player, receiver, "[Frequency]", "42");
        configure(player, otherFrequency, "[Frequency]", "43");

        Host.changeDimension(player, Level.NETHER);
        power(player, transmitter, true);
        // The matching receiver in the Overworld reads the full 15 from the Nether transmitter,
        // while the one on 43 reads 0.
        assertEquals(15, settledSignal(server, Level.OVERWORLD, receiver));
        assertEquals(0, settledSignal(server, Level.OVERWORLD, otherFrequency));
        power(player, transmitter, false);
        assertEquals(0, settledSignal(server, Level.OVERWORLD, receiver));

        // The base mod's frequency tool moves the block to the new channel.
        power(player, transmitter, true);
        // Changing the frequency directly on a powered block must move the live signal: the
        // receiver on 42 drops to 0 and the one on 43 rises to 15.
        interdimensional(server, Level.NETHER, transmitter).setFrequency(43);
        assertEquals(0, settledSignal(server, Level.OVERWORLD, receiver));
        assertEquals(15, settledSignal(server, Level.OVERWORLD, otherFrequency));
    }

    @Test
    void passwordModeReachesAReceiverInAnotherDimensionAndModeSwitchesKeepSettings() {
        BlockPos transmitter = place(player, transmitterItem, 1);
        configure(player, transmitter, "[Frequency]", "42");
        Host.rightClick(player, transmitter);
        Host.click("Password");
        // In password mode the field starts empty rather than showing the frequency, and Set
        // refuses while no password is configured.
        assertEquals("", Host.labels().get(3));
        assertFalse(Host.click("Set"));
        assertTrue(Host.render().contains("No password configured"));
        // The dash is outside the letters-and-digits alphabet, so Set refuses it; abc123 then
        // passes.
        Host.type("ab-c");
        assertFalse(Host.click("Set"));
        Host.type("abc123");
        Host.click("Set");

        Host.changeDimension(player, Level.OVERWORLD);
        BlockPos receiver = place(player, receiverItem, 3);
        BlockPos otherPassword = place(player, receiverItem, 5);
        configure(player, receiver, "Password", "abc123");
        configure(player, otherPassword, "Password", "xyz789");
        Host.changeDimension(player, Level.NETHER);
        power(player, transmitter, true);
        assertEquals(15, settledSignal(server, Level.OVERWORLD, receiver));
        assertEquals(0, settledSignal(server, Level.OVERWORLD, otherPassword));

        // A blank field is accepted once a password is configured, and keeps it.
        Host.rightClick(player, transmitter);
        assertTrue(Host.click("Set"));
        assertEquals(15, settledSignal(server, Level.OVERWORLD, receiver));
        Host.rightClick(player, transmitter);
        // Switching back to Frequency shows the 42 set before password mode. After Set, the block
        // still holds both that frequency and the password hash.
        Host.click("Frequency");
        assertEquals("42", Host.labels().get(3));
        Host.click("Set");
        InterdimensionalTransceiverBlockEntity be = interdimensional(server, Level.NETHER, transmitter);
        assertEquals(InterdimensionalMode.FREQUENCY, be.mode());
        assertEquals(42, be.rawFrequency());
        assertTrue(be.hasPassword());
    }

    @Test
    void stepButtonsMultiplyWithShiftAndStayInRange() {
        BlockPos transmitter = place(player, transmitterItem, 1);
        Host.rightClick(player, transmitter);
        // Subtracting 10 from 0 clamps at 0 rather than going negative; +10 then +1 gives 11.
        Host.click("-10");
        assertEquals("0", Host.labels().get(3));
        Host.click("+10");
        Host.click("+1");
        assertEquals("11", Host.labels().get(3));
        // While key 340 is held, the step buttons become ±100 and ±1000, so +1000 turns 11 into
        // 1011. Releasing the key brings back -1.
        Host.pressKey(340);
        assertEquals(List.of("-100", "-1000", "+100", "+1000"), Host.labels().subList(4, 8));
        Host.click("+1000");
        assertEquals("1011", Host.labels().get(3));
        Host.releaseKey(340);
        assertEquals("-1", Host.labels().get(4));
        Host.clear();
        // 99995 + 10 = 100005, which clamps to the 99999 maximum.
        Host.type("99995");
        Host.click("+10");
        assertEquals("99999", Host.labels().get(3));
        Host.clear();
        // An empty field is no frequency, so Set refuses.
        assertFalse(Host.click("Set"));
    }

    @Test
    void linkerPairsATransmitterAndAReceiverAcrossDimensionsInP2PMode() {
        BlockPos transmitter = place(player, transmitterItem, 1);
        // P2P takes no value, so an empty string is typed.
        configure(player, transmitter, "P2P", "");
        // Sneak-using the base mod's linker on the transmitter records it in the stack. The stack
        // keeps that record when the player changes dimension.
        Host.hold(player, new ItemStack(ModItems.linker));
        player.setShiftKeyDown(true);
        Host.rightClick(player, transmitter);
        player.setShiftKeyDown(false);

        Host.changeDimension(player, Level.OVERWORLD);
        // Keeps this very linker stack, which now names the Nether transmitter, while the hand is
        // emptied to place the receivers.
        ItemStack linker = player.m_21120_(InteractionHand.MAIN_HAND);
        Host.hold(player, ItemStack.EMPTY);
        BlockPos receiver = place(player, receiverItem, 3);
        BlockPos otherReceiver = place(player, receiverItem, 5);
        configure(player, receiver, "P2P", "");
        configure(player, otherReceiver, "P2P", "");
        Host.hold(player, linker);
        // Using the linker on a P2P receiver links both ends at once; each end stores the other's
        // dimension and position.
        assertEquals(InteractionResult.CONSUME, Host.rightClick(player, receiver));
        assertEquals(GlobalPos.m_122643_(Level.NETHER, transmitter), interdimensional(server, Level.OVERWORLD, receiver).link());
        assertEquals(GlobalPos.m_122643_(Level.OVERWORLD, receiver), interdimensional(server, Level.NETHER, transmitter).link());
        Host.hold(player, ItemStack.EMPTY);
        // With an empty hand, the right-click opens the screen instead, and the screen reports the
        // link.
        Host.rightClick(player, receiver);
        assertTrue(Host.render().contains("P2P linked"));

        Host.changeDimension(player, Level.NETHER);
        power(player, transmitter, true);
        assertEquals(15, settledSignal(server, Level.OVERWORLD, receiver));
        power(player, transmitter, false);
        assertEquals(0, settledSignal(server, Level.OVERWORLD, receiver));

        // Two receivers never pair, and another player cannot link to this transmitter.
        Host.changeDimension(player, Level.OVERWORLD);
        // A fresh linker started on an already linked receiver cannot pair it with a second
        // receiver, and the first link stays.
        Host.hold(player, new ItemStack(ModItems.linker));
        player.setShiftKeyDown(true);
        Host.rightClick(player, receiver);
        player.setShiftKeyDown(false);
        Host.rightClick(player, otherReceiver);
        assertFalse(interdimensional(server, Level.OVERWORLD, otherReceiver).hasLink());
        assertEquals(GlobalPos.m_122643_(Level.NETHER, transmitter), interdimensional(server, Level.OVERWORLD, receiver).link());
        // A second player builds a linker by hand that names the owner's Nether transmitter. Using
        // it still leaves the stranger's receiver unlinked.
        ServerPlayer stranger = join(server, Level.OVERWORLD);
        BlockPos strangerReceiver = place(stranger, receiverItem, -3);
        Host.rightClick(stranger, strangerReceiver);
        Host.click("P2P");
        Host.click("Set");
        ItemStack strangerLinker = new ItemStack(ModItems.linker);
        strangerLinker.m_41784_().m_128359_(AddonEvents.LINKER_DIMENSION, "minecraft:the_nether");
        strangerLinker.m_41700_("target", NbtUtils.m_129224_(transmitter));
        Host.hold(stranger, strangerLinker);
        Host.rightClick(stranger, strangerReceiver);
        assertFalse(interdimensional(server, Level.OVERWORLD, strangerReceiver).hasLink());

        // Leaving P2P on either end unlinks both.
        Host.hold(player, ItemStack.EMPTY);
        configure(player, receiver, "Frequency", "7");
        assertFalse(interdimensional(server, Level.OVERWORLD, receiver).hasLink());
        assertFalse(interdimensional(server, Level.NETHER, transmitter).hasLink());
    }

    @Test
    void strangersAreRefusedAndBreakingABlockClearsItAndUnlinksItsPartner() {
        BlockPos transmitter = place(player, transmitterItem, 1);
        BlockPos receiver = place(player, receiverItem, 3);
        InterdimensionalTransceiverBlockEntity tx = interdimensional(server, Level.NETHER, transmitter);
        InterdimensionalTransceiverBlockEntity rx = interdimensional(server, Level.NETHER, receiver);
        ServerPlayer stranger = join(server, Level.NETHER);
        // A player who did not place the block gets FAIL and no screen.
        assertEquals(InteractionResult.FAIL, Host.rightClick(stranger, transmitter));
        assertNull(Host.screen());

        configure(player, transmitter, "Password", "abc123");
        configure(player, receiver, "Password", "abc123");
        power(player, transmitter, true);
        assertEquals(15, settledSignal(server, Level.NETHER, receiver));
        // Breaking the transmitter stops the signal. The old block entity, still held as tx, ends
        // with its password and owner cleared.
        Host.breakBlock(player, transmitter);
        assertEquals(0, settledSignal(server, Level.NETHER, receiver));
        assertFalse(tx.hasPassword());
        assertFalse(tx.isOwner(player.m_20148_()));

        BlockPos other = place(player, transmitterItem, 1);
        configure(player, other, "P2P", "");
        configure(player, receiver, "P2P", "");
        // linkTo pairs the ends without a linker. Breaking one end then clears the link stored in
        // the other.
        interdimensional(server, Level.NETHER, other).linkTo(GlobalPos.m_122643_(Level.NETHER, receiver), player);
        assertTrue(rx.hasLink());
        Host.breakBlock(player, other);
        assertFalse(rx.hasLink());

        // A receiver broken while its link powers it is gone, not put back unpowered.
        BlockPos third = place(player, transmitterItem, 1);
        configure(player, third, "P2P", "");
        interdimensional(server, Level.NETHER, third).linkTo(GlobalPos.m_122643_(Level.NETHER, receiver), player);
        power(player, third, true);
        assertEquals(15, settledSignal(server, Level.NETHER, receiver));
        Host.breakBlock(player, receiver);
        assertTrue(player.m_9236_().m_8055_(receiver).m_60713_(Blocks.AIR));
        // The surviving transmitter loses its link as well.
        assertFalse(interdimensional(server, Level.NETHER, third).hasLink());
    }

    @Test
    void disabledFeatureFreezesTransmittersForcesReceiversOffAndIgnoresTheScreen() {
        BlockPos transmitter = place(player, transmitterItem, 1);
        BlockPos receiver = place(player, receiverItem, 3);
        configure(player, transmitter, "[Frequency]", "42");
        configure(player, receiver, "[Frequency]", "42");
        power(player, transmitter, true);
        assertEquals(15, settledSignal(server, Level.NETHER, receiver));
        // While the switch is off, the transmitter keeps its powered state even after its input is
        // removed. A block tick on the receiver drives it to 0, and the screen does not change its
        // frequency.
        AddonConfig.INTERDIMENSIONAL_TRANSMISSION.set(false);
        try {
            power(player, transmitter, false);
            assertTrue(player.m_9236_().m_8055_(transmitter).m_61143_(BlockStateProperties.f_61448_));
            server.m_129880_(Level.NETHER).m_186460_(receiver, player.m_9236_().m_8055_(receiver).m_60734_(), 1);
            assertEquals(0, settledSignal(server, Level.NETHER, receiver));
            configure(player, receiver, "[Frequency]", "50");
            assertEquals(42, interdimensional(server, Level.NETHER, receiver).rawFrequency());
        } finally {
            // Restored in finally because the config value is shared by the tests that follow.
            AddonConfig.INTERDIMENSIONAL_TRANSMISSION.set(true);
        }
    }

    @Test
    void setPacketChecksReachManagerPasswordRulesAndClampsTheFrequency() {
        BlockPos transmitter = place(player, transmitterItem, 1);
        InterdimensionalTransceiverBlockEntity be = interdimensional(server, Level.NETHER, transmitter);
        // Mode 0 is frequency. The packet clamps 120000 down to 99999 and -5 up to 0.
        AddonNetwork.sendInterdimensionalBlock(transmitter, 0, 120000, "");
        assertEquals(99999, be.rawFrequency());
        AddonNetwork.sendInterdimensionalBlock(transmitter, 0, -5, "");
        assertEquals(0, be.rawFrequency());
        // Mode 1 with an invalid password is refused, so the block stays in FREQUENCY.
        AddonNetwork.sendInterdimensionalBlock(transmitter, 1, 0, "ab-c");
        assertEquals(InterdimensionalMode.FREQUENCY, be.mode());
        // With password channels off, even a valid password is not stored.
        AddonConfig.PASSWORD_CHANNELS.set(false);
        try {
            AddonNetwork.sendInterdimensionalBlock(transmitter, 1, 0, "abc");
            assertFalse(be.hasPassword());
        } finally {
            AddonConfig.PASSWORD_CHANNELS.set(true);
        }
        // At x 9.6 the owner is about 8.1 blocks from the centre of the transmitter at x 1, and
        // the packet asking for mode 2 is refused.
        player.setPos(9.6, 64, 0.5);
        AddonNetwork.sendInterdimensionalBlock(transmitter, 2, 0, "");
        assertEquals(InterdimensionalMode.FREQUENCY, be.mode());
        ServerPlayer stranger = join(server, Level.NETHER);
        // After a second player joins, the same packet still changes nothing, and that player
        // receives no chat message.
        AddonNetwork.sendInterdimensionalBlock(transmitter, 2, 0, "");
        assertEquals(InterdimensionalMode.FREQUENCY, be.mode());
        assertEquals("", message(stranger));

        // configure keeps the frequency and hash when given an invalid one or none.
        be.configure(InterdimensionalMode.PASSWORD, -1, "");
        assertEquals(0, be.rawFrequency());
        assertFalse(be.hasPassword());
        // In password mode getFrequency reports -1 while rawFrequency keeps the stored 0.
        // setFrequency does nothing there.
        assertEquals(-1, be.getFrequency());
        be.setFrequency(5);
        assertEquals(0, be.rawFrequency());
    }
}
