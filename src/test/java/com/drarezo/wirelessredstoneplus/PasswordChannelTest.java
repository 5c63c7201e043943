/*
 * Tests the secure password transmitter, receiver and remote in a fresh test server, with the
 * owner joined in the Overworld. The setPassword helper sets a block's password through its
 * screen, and signals are read a few ticks after each change. The tests cover delivery only
 * between blocks with the same password in the same dimension, and the ownership rule. They also
 * cover the held remote with its cooldown, the feature switch, the packet's password and reach
 * checks, and the PasswordUtil rules.
 */
package com.drarezo.wirelessredstoneplus;

import static com.drarezo.wirelessredstoneplus.TestWorld.join;
import static com.drarezo.wirelessredstoneplus.TestWorld.message;
import static com.drarezo.wirelessredstoneplus.TestWorld.place;
import static com.drarezo.wirelessredstoneplus.TestWorld.power;
import static com.drarezo.wirelessredstoneplus.TestWorld.signal;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.drarezo.wirelessredstoneplus.block.entity.SecureTransceiverBlockEntity;
import com.drarezo.wirelessredstoneplus.client.PasswordScreen;
import com.drarezo.wirelessredstoneplus.config.AddonConfig;
import com.drarezo.wirelessredstoneplus.item.SecureRemoteItem;
import com.drarezo.wirelessredstoneplus.network.AddonNetwork;
import com.drarezo.wirelessredstoneplus.registry.AddonBlocks;
import com.drarezo.wirelessredstoneplus.registry.AddonItems;
import com.drarezo.wirelessredstoneplus.util.PasswordUtil;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.junit.jupiter.api.Test;

import standin.Host;

class PasswordChannelTest {
    private final MinecraftServer server = TestWorld.start();
    private final ServerPlayer player = join(server, Level.OVERWORLD);
    private final Item transmitterItem = AddonItems.SECURE_TRANSMITTER.get();
    private final Item receiverItem = AddonItems.SECURE_RECEIVER.get();

    /**
     * Asserts that Set succeeds, so callers may pass only valid passwords.
     */
    private void setPassword(ServerPlayer by, BlockPos pos, String password) {
        Host.rightClick(by, pos);
        Host.type(password);
        assertTrue(Host.click("Set"));
    }

    private SecureTransceiverBlockEntity entity(ServerPlayer by, BlockPos pos) {
        // Reads the block entity from the player's own level; the cast holds for both secure
        // blocks.
        return (SecureTransceiverBlockEntity) by.m_9236_().m_7702_(pos);
    }

    @Test
    void transmitterPowersReceiverWithSamePasswordInSameDimension() {
        BlockPos transmitter = place(player, transmitterItem, 1);
        BlockPos receiver = place(player, receiverItem, 3);
        BlockPos otherPassword = place(player, receiverItem, 5);
        // A Nether receiver with the same password shows that a matching password in another
        // dimension is not enough.
        ServerPlayer nether = join(server, Level.NETHER);
        BlockPos otherDimension = place(nether, receiverItem, 3);

        Host.rightClick(player, transmitter);
        assertTrue(Host.screen() instanceof PasswordScreen);
        assertTrue(Host.render().contains("No password configured"));
        Host.type("abc123");
        // Key 257 submits, the screen closes, and the owner is told the password changed.
        assertTrue(Host.pressKey(257));
        assertNull(Host.screen());
        assertEquals("Password updated", message(player));
        setPassword(player, receiver, "abc123");
        setPassword(player, otherPassword, "xyz789");
        setPassword(nether, otherDimension, "abc123");

        power(player, transmitter, true);
        Host.tick(server, 3);
        assertEquals(15, signal(player, receiver));
        assertEquals(0, signal(player, otherPassword));
        assertEquals(0, signal(nether, otherDimension));
        power(player, transmitter, false);
        Host.tick(server, 3);
        assertEquals(0, signal(player, receiver));

        Host.rightClick(player, receiver);
        // The screen shows only whether a password is configured, because the block keeps just the
        // hash.
        assertTrue(Host.render().contains("Password configured"));
    }

    @Test
    void transmitterPlacedOnPoweredSpotTransmitsOnceItHasAPassword() {
        BlockPos receiver = place(player, receiverItem, 3);
        setPassword(player, receiver, "abc123");
        // The spot is powered before the transmitter is placed on it. The transmitter starts
        // powered but without a password, and it must begin sending once one is set, with no new
        // redstone change.
        power(player, new BlockPos(1, 64, 0), true);
        BlockPos transmitter = place(player, transmitterItem, 1);
        setPassword(player, transmitter, "abc123");
        Host.tick(server, 3);
        assertEquals(15, signal(player, receiver));
    }

    @Test
    void onlyTheOwnerManagesABlockAndAnUnownedOneGoesToItsFirstManager() {
        BlockPos owned = place(player, transmitterItem, 1);
        ServerPlayer stranger = join(server, Level.OVERWORLD);
        assertEquals(InteractionResult.FAIL, Host.rightClick(stranger, owned));
        assertEquals("You do not own this block", message(stranger));
        assertNull(Host.screen());

        BlockPos unowned = new BlockPos(3, 64, 0);
        // Host.set places the block with no placer, so it has no owner. The stranger who opens it
        // first becomes its manager, and the original player is then refused.
        Host.set(player.m_9236_(), unowned, AddonBlocks.SECURE_RECEIVER.get().m_49966_());
        assertEquals(InteractionResult.CONSUME, Host.rightClick(stranger, unowned));
        assertTrue(Host.screen() instanceof PasswordScreen);
        assertEquals(InteractionResult.FAIL, Host.rightClick(player, unowned));
    }

    @Test
    void heldRemotePowersReceiversOnItsPasswordUntilReleasedOrDropped() {
        BlockPos receiver = place(player, receiverItem, 3);
        setPassword(player, receiver, "abc123");
        ItemStack remote = new ItemStack(AddonItems.SECURE_REMOTE.get());
        Host.hold(player, remote);

        // A remote without a password fails on use and tells the player to sneak-use it.
        assertEquals(InteractionResult.FAIL, Host.use(player));
        assertEquals("No password set; sneak and use to set one", message(player));
        player.setShiftKeyDown(true);
        // Sneak-use opens the password screen, and Set stores only the hash on the remote stack.
        Host.use(player);
        assertTrue(Host.screen() instanceof PasswordScreen);
        Host.type("abc123");
        Host.click("Set");
        assertEquals(PasswordUtil.hash("abc123"), SecureRemoteItem.getPasswordHash(remote));
        player.setShiftKeyDown(false);

        // Using the remote powers matching receivers until the use ends.
        Host.use(player);
        Host.tick(server, 3);
        assertEquals(15, signal(player, receiver));
        Host.release(player);
        Host.tick(server, 3);
        assertEquals(0, signal(player, receiver));

        // The 10-tick cooldown refuses an immediate second use.
        assertEquals(InteractionResult.PASS, Host.use(player));
        // After ten ticks the cooldown has passed. Dropping the remote while it is in use also
        // turns the receiver off.
        Host.tick(server, 10);
        Host.use(player);
        Host.tick(server, 3);
        assertEquals(15, signal(player, receiver));
        Host.drop(player);
        Host.tick(server, 3);
        assertEquals(0, signal(player, receiver));
    }

    @Test
    void disabledFeatureOpensNothingTransmitsNothingAndIgnoresTheRemote() {
        BlockPos transmitter = place(player, transmitterItem, 1);
        BlockPos receiver = place(player, receiverItem, 3);
        setPassword(player, transmitter, "abc123");
        setPassword(player, receiver, "abc123");
        ItemStack remote = new ItemStack(AddonItems.SECURE_REMOTE.get());
        SecureRemoteItem.setPasswordHash(remote, PasswordUtil.hash("abc123"));
        // With password channels off, the screen refuses with a message, the powered transmitter
        // sends nothing and the remote's use fails. The finally block restores the shared switch.
        AddonConfig.PASSWORD_CHANNELS.set(false);
        try {
            Host.rightClick(player, receiver);
            assertEquals("This feature is disabled", message(player));
            assertNull(Host.screen());
            power(player, transmitter, true);
            Host.hold(player, remote);
            assertEquals(InteractionResult.FAIL, Host.use(player));
            Host.tick(server, 3);
            assertEquals(0, signal(player, receiver));
        } finally {
            AddonConfig.PASSWORD_CHANNELS.set(true);
        }
    }

    @Test
    void invalidOrEmptyPasswordsAndFarPacketsChangeNothing() {
        BlockPos receiver = place(player, receiverItem, 3);
        Host.rightClick(player, receiver);
        Host.type("ab-c");
        // For invalid text, neither Set nor key 257 is accepted.
        assertFalse(Host.click("Set"));
        assertFalse(Host.pressKey(257));

        // The packet path skips the screen, so the server checks as well: neither an invalid nor
        // an empty password is stored.
        AddonNetwork.sendBlockPassword(receiver, "ab-c");
        AddonNetwork.sendBlockPassword(receiver, "");
        assertFalse(entity(player, receiver).hasPassword());
        // At x 12.5 the player is 9 blocks from the centre of the receiver at x 3, and the packet
        // is dropped. At x 10.5, 7 blocks away, it is applied.
        player.setPos(12.5, 64, 0.5);
        AddonNetwork.sendBlockPassword(receiver, "abc123");
        assertFalse(entity(player, receiver).hasPassword());
        player.setPos(10.5, 64, 0.5);
        AddonNetwork.sendBlockPassword(receiver, "abc123");
        assertTrue(entity(player, receiver).hasPassword());
    }

    @Test
    void passwordRulesAndHash() {
        // The pattern accepts 1 to 16 ASCII letters and digits. Empty text, 17 characters, a space
        // and an accented letter are all rejected.
        assertTrue(PasswordUtil.isValid("a"));
        assertTrue(PasswordUtil.isValid("Abcdefgh12345678"));
        assertFalse(PasswordUtil.isValid(""));
        assertFalse(PasswordUtil.isValid("Abcdefgh123456789"));
        assertFalse(PasswordUtil.isValid("ab c"));
        assertFalse(PasswordUtil.isValid("é"));
        // Pins the exact digest so that any change of algorithm or encoding shows up; changing
        // only the case gives a different hash.
        assertEquals("6caf6c498a81007b510225a8f7a18e73c5fe03d7fa61fa5de97d7a2afba29c1a", PasswordUtil.hash("abc123"));
        assertNotEquals(PasswordUtil.hash("abc123"), PasswordUtil.hash("Abc123"));
    }
}
