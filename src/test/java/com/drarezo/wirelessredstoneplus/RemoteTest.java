/*
 * Drives the addon's remotes the way a player would, through the Host driver and the TestWorld
 * helpers. The tests check receiver signals, chat messages, interaction results and the data
 * written into each remote stack. Interdimensional remotes are configured both on their screen and
 * directly through InterdimensionalRemoteItem.configure, and P2P targets are set by sneak-using a
 * receiver. Several tests cover letting go: releasing use, dropping, logging out, changing
 * dimension, and P2PRemoteManager's per-holder activation. Others cover the item packet's clamping
 * and filtering, and the tooltip lines.
 */
package com.drarezo.wirelessredstoneplus;

import static com.drarezo.wirelessredstoneplus.TestWorld.configure;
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
import com.drarezo.wirelessredstoneplus.client.InterdimensionalItemScreen;
import com.drarezo.wirelessredstoneplus.config.AddonConfig;
import com.drarezo.wirelessredstoneplus.item.InterdimensionalRemoteItem;
import com.drarezo.wirelessredstoneplus.item.P2POwnershipData;
import com.drarezo.wirelessredstoneplus.item.P2PRemoteManager;
import com.drarezo.wirelessredstoneplus.item.SecureRemoteItem;
import com.drarezo.wirelessredstoneplus.network.AddonNetwork;
import com.drarezo.wirelessredstoneplus.registry.AddonItems;
import com.drarezo.wirelessredstoneplus.util.PasswordUtil;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.GlobalPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;

import org.junit.jupiter.api.Test;

import rzk.wirelessredstone.block.entity.P2pRedstoneReceiverBlockEntity;
import rzk.wirelessredstone.registry.ModBlocks;
import standin.Host;

class RemoteTest {
    /**
     * JUnit makes a new instance for each test method by default, so every test gets its own
     * server and player.
     */
    private final MinecraftServer server = TestWorld.start();
    private final ServerPlayer player = join(server, Level.OVERWORLD);
    private final Item receiverItem = AddonItems.INTERDIMENSIONAL_RECEIVER.get();
    /**
     * A BlockItem around the base mod's P2P receiver block, so tests can place one at a chosen x
     * like the addon's own items.
     */
    private final Item p2pReceiverItem = new BlockItem(ModBlocks.p2pRedstoneReceiver, new Item.Properties());

    /**
     * Returns the same stack that was put in the hand, so a test can read what the item wrote into
     * it, such as the frequency set on the screen.
     */
    private ItemStack hold(Item item) {
        ItemStack stack = new ItemStack(item);
        Host.hold(player, stack);
        return stack;
    }

    /**
     * Sneak is held only around the click and cleared afterwards. Without that, a later Host.use
     * by the same player would be a sneak-use, which opens a screen or links instead of
     * transmitting.
     */
    private InteractionResult sneakUseOn(ServerPlayer by, BlockPos pos) {
        by.setShiftKeyDown(true);
        InteractionResult result = Host.rightClick(by, pos);
        by.setShiftKeyDown(false);
        return result;
    }

    @Test
    void interdimensionalRemoteConfiguredOnItsScreenPowersReceiversInEveryDimension() {
        // Receivers at (3, 64, 0) in both the Overworld and the Nether, both on frequency 42.
        BlockPos here = place(player, receiverItem, 3);
        configure(player, here, "[Frequency]", "42");
        Host.changeDimension(player, Level.NETHER);
        BlockPos there = place(player, receiverItem, 3);
        configure(player, there, "[Frequency]", "42");
        ItemStack remote = hold(AddonItems.INTERDIMENSIONAL_REMOTE.get());

        // A sneak-use with the remote in hand opens the item's screen instead of transmitting.
        player.setShiftKeyDown(true);
        Host.use(player);
        player.setShiftKeyDown(false);
        assertTrue(Host.screen() instanceof InterdimensionalItemScreen);
        // Clearing the box first makes the typed "42" the whole value.
        Host.clear();
        Host.type("42");
        Host.click("Set");
        assertEquals("Configuration updated", message(player));
        assertEquals(42, InterdimensionalRemoteItem.frequency(remote));

        // One use powers the receivers in both dimensions. Release turns off the Overworld one,
        // and a drop after a second use turns off the Nether one, so both ways of letting go end
        // the signal.
        Host.use(player);
        assertEquals(15, settledSignal(server, Level.OVERWORLD, here));
        assertEquals(15, settledSignal(server, Level.NETHER, there));
        Host.release(player);
        assertEquals(0, settledSignal(server, Level.OVERWORLD, here));
        Host.use(player);
        assertEquals(15, settledSignal(server, Level.NETHER, there));
        Host.drop(player);
        assertEquals(0, settledSignal(server, Level.NETHER, there));

        // Password mode: nothing without a password, the channel with one.
        configure(player, there, "Password", "abc123");
        // A new remote replaces the dropped one. In password mode an empty hash gives FAIL, and
        // only the hash of the receiver's own password powers it.
        remote = hold(AddonItems.INTERDIMENSIONAL_REMOTE.get());
        InterdimensionalRemoteItem.configure(remote, InterdimensionalMode.PASSWORD, 0, "");
        assertEquals(InteractionResult.FAIL, Host.use(player));
        InterdimensionalRemoteItem.configure(remote, InterdimensionalMode.PASSWORD, 0, PasswordUtil.hash("abc123"));
        Host.use(player);
        assertEquals(15, settledSignal(server, Level.NETHER, there));
        Host.release(player);
        assertEquals(0, settledSignal(server, Level.NETHER, there));
    }

    @Test
    void interdimensionalRemoteInP2PModeTargetsOneManagedP2PReceiver() {
        BlockPos receiver = place(player, receiverItem, 3);
        // This receiver is left in its default mode and serves as a receiver that is not P2P.
        BlockPos frequencyReceiver = place(player, receiverItem, 5);
        configure(player, receiver, "P2P", "");
        ItemStack remote = hold(AddonItems.INTERDIMENSIONAL_REMOTE.get());
        InterdimensionalRemoteItem.configure(remote, InterdimensionalMode.P2P, 0, "");

        // With no target, use fails. Sneak-use fails on the non-P2P receiver and on the empty spot
        // at (7, 64, 0), and none of these stores a target.
        assertEquals(InteractionResult.FAIL, Host.use(player));
        assertEquals(InteractionResult.FAIL, sneakUseOn(player, frequencyReceiver));
        assertEquals(InteractionResult.FAIL, sneakUseOn(player, new BlockPos(7, 64, 0)));
        assertNull(InterdimensionalRemoteItem.target(remote));
        // The stranger holds the very same stack, yet sneak-use on the owner's receiver fails, so
        // linking depends on who uses the stack, not on the stack.
        ServerPlayer stranger = join(server, Level.OVERWORLD);
        Host.hold(stranger, remote);
        assertEquals(InteractionResult.FAIL, sneakUseOn(stranger, receiver));
        Host.hold(player, remote);
        // The owner's sneak-use returns CONSUME and writes the receiver's dimension and position
        // into the stack.
        assertEquals(InteractionResult.CONSUME, sneakUseOn(player, receiver));
        assertEquals(GlobalPos.m_122643_(Level.OVERWORLD, receiver), InterdimensionalRemoteItem.target(remote));

        Host.use(player);
        assertEquals(15, settledSignal(server, Level.OVERWORLD, receiver));
        Host.release(player);
        assertEquals(0, settledSignal(server, Level.OVERWORLD, receiver));
        // With the target already stored, the stranger still cannot transmit.
        Host.hold(stranger, remote);
        assertEquals(InteractionResult.FAIL, Host.use(stranger));
    }

    @Test
    void p2pRemoteLinksToAnOwnedBaseReceiverAndPowersItWhileHeld() {
        BlockPos receiver = place(player, p2pReceiverItem, 3);
        // An interdimensional receiver, used here as the wrong kind of block to link.
        BlockPos other = place(player, receiverItem, 5);
        ServerPlayer stranger = join(server, Level.OVERWORLD);
        ItemStack remote = hold(AddonItems.P2P_REMOTE.get());
        // Each refusal leaves a chat message, read through TestWorld.message.
        assertEquals(InteractionResult.FAIL, Host.use(player));
        assertEquals("No target linked; sneak-use on a P2P receiver", message(player));
        sneakUseOn(player, other);
        assertEquals("Only a P2P receiver can be linked", message(player));
        // The stranger uses a separate P2P remote, so the refusal comes from who owns the
        // receiver, not from the stack.
        Host.hold(stranger, new ItemStack(AddonItems.P2P_REMOTE.get()));
        sneakUseOn(stranger, receiver);
        assertEquals("You do not own this P2P receiver", message(stranger));
        Host.hold(player, remote);
        sneakUseOn(player, receiver);
        assertEquals("Linked to minecraft:overworld at 3, 64, 0", message(player));

        Host.use(player);
        assertEquals(15, settledSignal(server, Level.OVERWORLD, receiver));
        // The server tick keeps the receiver following its holders.
        Host.set(player.m_9236_(), receiver, ModBlocks.p2pRedstoneReceiver.m_49966_());
        assertEquals(15, settledSignal(server, Level.OVERWORLD, receiver));
        Host.release(player);
        assertEquals(0, settledSignal(server, Level.OVERWORLD, receiver));

        // A linked base transmitter that is powered keeps the receiver on after the remote lets go.
        BlockPos transmitter = new BlockPos(1, 64, 0);
        Host.set(player.m_9236_(), transmitter, ModBlocks.p2pRedstoneTransmitter.m_49966_());
        power(player, transmitter, true);
        ((P2pRedstoneReceiverBlockEntity) player.m_9236_().m_7702_(receiver)).setLink(transmitter);
        Host.tick(server, 10);
        Host.use(player);
        Host.release(player);
        assertEquals(15, settledSignal(server, Level.OVERWORLD, receiver));

        // The config value is shared with later tests, so finally restores it even if the
        // assertion fails. While it is off, use gives PASS, not FAIL.
        AddonConfig.P2P_REMOTE.set(false);
        try {
            assertEquals(InteractionResult.PASS, Host.use(player));
        } finally {
            AddonConfig.P2P_REMOTE.set(true);
        }
    }

    @Test
    void p2pRemoteRefusesAnotherDimensionAMissingOrUnloadedTargetAndForgetsBrokenReceivers() {
        BlockPos receiver = place(player, p2pReceiverItem, 3);
        hold(AddonItems.P2P_REMOTE.get());
        sneakUseOn(player, receiver);
        // Linked in the Overworld, then used from the Nether.
        Host.changeDimension(player, Level.NETHER);
        assertEquals(InteractionResult.FAIL, Host.use(player));
        assertEquals("The target is in another dimension", message(player));
        Host.changeDimension(player, Level.OVERWORLD);
        // The chunk is marked unloaded and then restored before the block is replaced with air, so
        // each message is checked on its own.
        player.m_9236_().setChunkLoaded(receiver, false);
        Host.use(player);
        assertEquals("The target is not loaded", message(player));
        player.m_9236_().setChunkLoaded(receiver, true);
        Host.set(player.m_9236_(), receiver, Blocks.AIR.m_49966_());
        Host.use(player);
        assertEquals("The target P2P receiver is gone", message(player));

        // Placing the second receiver at (5, 64, 0) records the placer as its owner, and breaking
        // it removes that entry.
        GlobalPos second = GlobalPos.m_122643_(Level.OVERWORLD, place(player, p2pReceiverItem, 5));
        assertTrue(P2POwnershipData.get(server).isOwner(second, player.m_20148_()));
        Host.breakBlock(player, second.m_122646_());
        assertFalse(P2POwnershipData.get(server).isOwner(second, player.m_20148_()));
    }

    @Test
    void severalHoldersKeepATargetOnUntilTheLastLetsGo() {
        BlockPos receiver = place(player, p2pReceiverItem, 3);
        GlobalPos target = GlobalPos.m_122643_(Level.OVERWORLD, receiver);
        ServerPlayer other = join(server, Level.OVERWORLD);
        // Activation is kept per holder UUID. After the first holder lets go the receiver stays at
        // 15, and it drops to 0 only when the second one does.
        P2PRemoteManager.activate(server, target, player.m_20148_());
        P2PRemoteManager.activate(server, target, other.m_20148_());
        P2PRemoteManager.deactivate(server, player.m_20148_());
        assertEquals(15, settledSignal(server, Level.OVERWORLD, receiver));
        P2PRemoteManager.deactivate(server, other.m_20148_());
        assertEquals(0, settledSignal(server, Level.OVERWORLD, receiver));
    }

    @Test
    void loggingOutOrChangingDimensionReleasesEveryRemote() {
        BlockPos channel = place(player, receiverItem, 3);
        configure(player, channel, "[Frequency]", "42");
        BlockPos p2p = place(player, p2pReceiverItem, 5);
        ItemStack remote = hold(AddonItems.INTERDIMENSIONAL_REMOTE.get());
        // The frequency is set directly, with no screen, and the remote is used before the hand
        // switches to a linked P2P remote.
        InterdimensionalRemoteItem.configure(remote, InterdimensionalMode.FREQUENCY, 42, "");
        Host.use(player);
        ItemStack p2pRemote = new ItemStack(AddonItems.P2P_REMOTE.get());
        Host.hold(player, p2pRemote);
        sneakUseOn(player, p2p);
        Host.use(player);
        // Both read 15 with only the P2P remote in hand, so swapping the held stack did not
        // release the first remote. The logout that follows turns both off.
        assertEquals(15, settledSignal(server, Level.OVERWORLD, channel));
        assertEquals(15, settledSignal(server, Level.OVERWORLD, p2p));
        Host.logout(player);
        assertEquals(0, settledSignal(server, Level.OVERWORLD, channel));
        assertEquals(0, settledSignal(server, Level.OVERWORLD, p2p));

        // A new player reuses the same stack. Moving to the Nether drops the Overworld channel to
        // 0, although the first test shows a frequency channel reaching the Nether.
        ServerPlayer traveller = join(server, Level.OVERWORLD);
        Host.hold(traveller, remote);
        Host.use(traveller);
        assertEquals(15, settledSignal(server, Level.OVERWORLD, channel));
        Host.changeDimension(traveller, Level.NETHER);
        assertEquals(0, settledSignal(server, Level.OVERWORLD, channel));
        // The P2P receiver is still in place, and that state property reads false after the
        // logout.
        assertTrue(player.m_9236_().m_8055_(p2p).m_60713_(ModBlocks.p2pRedstoneReceiver));
        assertFalse(player.m_9236_().m_8055_(p2p).m_61143_(BlockStateProperties.f_61448_));
    }

    @Test
    void itemPacketConfiguresOnlyAnInterdimensionalRemoteAndConfigureClampsAndKeepsThePassword() {
        // With a secure remote in hand, the interdimensional packet leaves no chat message
        // (message gives "" when there is none), and the secure remote gets no password.
        ItemStack secure = hold(AddonItems.SECURE_REMOTE.get());
        AddonNetwork.sendInterdimensionalItem(InteractionHand.MAIN_HAND, 1, 5, "abc");
        assertEquals("", message(player));
        ItemStack remote = hold(AddonItems.INTERDIMENSIONAL_REMOTE.get());
        // "ab-c" leaves no password, while "abc" in the next packet is kept. That same packet's
        // 123456 is clamped down to 99999.
        AddonNetwork.sendInterdimensionalItem(InteractionHand.MAIN_HAND, 1, 5, "ab-c");
        assertFalse(InterdimensionalRemoteItem.hasPassword(remote));
        AddonNetwork.sendInterdimensionalItem(InteractionHand.MAIN_HAND, 1, 123456, "abc");
        assertEquals(99999, InterdimensionalRemoteItem.frequency(remote));
        // configure clamps -5 up to 0, and its empty password keeps the hash the packet stored
        // earlier.
        InterdimensionalRemoteItem.configure(remote, InterdimensionalMode.FREQUENCY, -5, "");
        assertEquals(0, InterdimensionalRemoteItem.frequency(remote));
        assertTrue(InterdimensionalRemoteItem.hasPassword(remote));
        assertFalse(SecureRemoteItem.hasPassword(secure));
    }

    @Test
    void tooltipsSayHowToUseARemoteAndWhatItHolds() {
        ItemStack secure = new ItemStack(AddonItems.SECURE_REMOTE.get());
        // The secure remote shows "Password set" once a hash is stored.
        SecureRemoteItem.setPasswordHash(secure, PasswordUtil.hash("abc"));
        assertEquals(List.of("Sneak-use to set a password, hold use to transmit", "Password set"), tooltip(secure));
        BlockPos receiver = place(player, p2pReceiverItem, 3);
        ItemStack p2p = hold(AddonItems.P2P_REMOTE.get());
        sneakUseOn(player, receiver);
        // The target line appears only after the sneak-use link.
        assertEquals(List.of("Sneak-use on a P2P receiver to link, hold use to power it", "Target: minecraft:overworld at 3, 64, 0"), tooltip(p2p));
        ItemStack remote = new ItemStack(AddonItems.INTERDIMENSIONAL_REMOTE.get());
        InterdimensionalRemoteItem.configure(remote, InterdimensionalMode.PASSWORD, 0, PasswordUtil.hash("abc"));
        // In PASSWORD mode the mode line names the mode, and the second line says a password is
        // configured.
        assertEquals(List.of("Mode: PASSWORD", "Password configured"), tooltip(remote));
    }

    /**
     * Calls the item's tooltip method with no level, then flattens each Component to a plain
     * string so the lines can be compared as a list.
     */
    private static List<String> tooltip(ItemStack stack) {
        List<Component> lines = new ArrayList<>();
        stack.m_41720_().m_7373_(stack, null, lines, TooltipFlag.NORMAL);
        return lines.stream().map(Component::getString).toList();
    }
}
