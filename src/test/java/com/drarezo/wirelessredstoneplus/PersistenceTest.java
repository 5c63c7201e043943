/*
 * Round-trips the mod's wireless state through a world save, and through each piece's own tag
 * writing and reading. The first test builds secure, frequency and P2P setups across two
 * dimensions, then stops the server and checks the saved ether data. It then restarts from that
 * save and checks signals, links, modes and ownership. The second test checks which ether channels
 * get written, and the third checks the load rules for positions, ownership entries and
 * interdimensional block entity data.
 */
package com.drarezo.wirelessredstoneplus;

import static com.drarezo.wirelessredstoneplus.TestWorld.configure;
import static com.drarezo.wirelessredstoneplus.TestWorld.interdimensional;
import static com.drarezo.wirelessredstoneplus.TestWorld.join;
import static com.drarezo.wirelessredstoneplus.TestWorld.message;
import static com.drarezo.wirelessredstoneplus.TestWorld.place;
import static com.drarezo.wirelessredstoneplus.TestWorld.power;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.drarezo.wirelessredstoneplus.block.entity.InterdimensionalMode;
import com.drarezo.wirelessredstoneplus.block.entity.InterdimensionalTransceiverBlockEntity;
import com.drarezo.wirelessredstoneplus.block.entity.SecureTransceiverBlockEntity;
import com.drarezo.wirelessredstoneplus.ether.AddonEther;
import com.drarezo.wirelessredstoneplus.item.P2POwnershipData;
import com.drarezo.wirelessredstoneplus.registry.AddonItems;
import com.drarezo.wirelessredstoneplus.util.GlobalPosUtil;
import com.drarezo.wirelessredstoneplus.util.PasswordUtil;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.GlobalPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.junit.jupiter.api.Test;

import rzk.wirelessredstone.registry.ModBlocks;
import standin.Host;

class PersistenceTest {
    /**
     * The spot TestWorld.join puts players at. It is reused when the owner rejoins after the
     * restart, and as a plain position in the ether test.
     */
    private static final BlockPos SPAWN = new BlockPos(0, 64, 0);

    @Test
    void aStoppedAndStartedWorldKeepsItsWirelessState() {
        MinecraftServer server = TestWorld.start();
        ServerPlayer player = join(server, Level.OVERWORLD);
        // The UUID is kept because this player object does not survive Host.stop. Rejoining with
        // it after the restart is what makes the later ownership checks refer to the same person.
        UUID owner = player.m_20148_();
        // Lands at (1, 64, 0). Nothing sets its password again after the restart, so the password
        // must come back from the save.
        BlockPos secure = place(player, AddonItems.SECURE_TRANSMITTER.get(), 1);
        Host.rightClick(player, secure);
        Host.type("abc123");
        Host.click("Set");
        power(player, secure, true);
        // Wraps the base mod's P2P receiver block in a BlockItem so it can be placed. It lands at
        // (3, 64, 0), the coordinates the final link message repeats.
        BlockPos p2pReceiver = place(player, new BlockItem(ModBlocks.p2pRedstoneReceiver, new Item.Properties()), 3);
        BlockPos linkedReceiver = place(player, AddonItems.INTERDIMENSIONAL_RECEIVER.get(), 5);
        // An empty value makes configure pick only the mode and click Set, without typing.
        configure(player, linkedReceiver, "P2P", "");

        // Later places land in the Nether at the same x values, so the P2P pair spans two
        // dimensions.
        Host.changeDimension(player, Level.NETHER);
        BlockPos frequency = place(player, AddonItems.INTERDIMENSIONAL_TRANSMITTER.get(), 1);
        configure(player, frequency, "[Frequency]", "42");
        power(player, frequency, true);
        BlockPos linkedTransmitter = place(player, AddonItems.INTERDIMENSIONAL_TRANSMITTER.get(), 3);
        configure(player, linkedTransmitter, "P2P", "");
        // The link is made from the transmitter's end only. The later check that the Overworld
        // receiver points back at this transmitter shows that both ends were set and that both
        // were saved.
        interdimensional(server, Level.NETHER, linkedTransmitter).linkTo(GlobalPos.m_122643_(Level.OVERWORLD, linkedReceiver), player);

        MinecraftServer.SavedWorld save = Host.stop(server);
        // Reads what the ether wrote into the save under its key, before any restart.
        ListTag channels = save.data().get("wireless_redstone_plus_ether").m_128437_("channels", 10);
        // Two channels are expected. The second test shows that channels with only receivers or
        // remotes are left out of the save.
        assertEquals(2, channels.size());

        // Restarts from the save alone, so every block entity read after this comes from saved
        // data.
        server = Host.start(save);
        player = Host.join(server, Level.OVERWORLD, SPAWN, owner);
        SecureTransceiverBlockEntity secureEntity = (SecureTransceiverBlockEntity) server.m_129783_().m_7702_(secure);
        assertTrue(secureEntity.hasPassword());
        // A new secure receiver at (-1, 64, 0) with the same password. Its 15 below depends on the
        // reloaded transmitter keeping both its password and its powered state.
        BlockPos receiver = place(player, AddonItems.SECURE_RECEIVER.get(), -1);
        Host.rightClick(player, receiver);
        Host.type("abc123");
        Host.click("Set");
        BlockPos frequencyReceiver = place(player, AddonItems.INTERDIMENSIONAL_RECEIVER.get(), -3);
        configure(player, frequencyReceiver, "[Frequency]", "42");
        // Three ticks, as in TestWorld.settledSignal, let scheduled receiver ticks run before the
        // signals are read.
        Host.tick(server, 3);
        assertEquals(15, Host.signal(server.m_129783_(), receiver));
        assertEquals(15, Host.signal(server.m_129783_(), frequencyReceiver));

        InterdimensionalTransceiverBlockEntity transmitter = interdimensional(server, Level.NETHER, linkedTransmitter);
        assertEquals(InterdimensionalMode.P2P, transmitter.mode());
        assertTrue(transmitter.isOwner(owner));
        assertEquals(GlobalPos.m_122643_(Level.OVERWORLD, linkedReceiver), transmitter.link());
        assertEquals(GlobalPos.m_122643_(Level.NETHER, linkedTransmitter), interdimensional(server, Level.OVERWORLD, linkedReceiver).link());
        // The Nether transmitter's frequency of 42 is read back raw, with no receiver involved.
        assertEquals(42, interdimensional(server, Level.NETHER, frequency).rawFrequency());

        // A player who joins only after the restart. Both the secure block and the base P2P
        // receiver refuse them, so ownership was restored from the save.
        ServerPlayer stranger = join(server, Level.OVERWORLD);
        assertFalse(secureEntity.canManage(stranger));
        Host.hold(stranger, new ItemStack(AddonItems.P2P_REMOTE.get()));
        stranger.setShiftKeyDown(true);
        Host.rightClick(stranger, p2pReceiver);
        assertEquals("You do not own this P2P receiver", message(stranger));
        // The owner's own P2P remote links to the same receiver, and the message repeats its
        // position from before the restart.
        Host.hold(player, new ItemStack(AddonItems.P2P_REMOTE.get()));
        player.setShiftKeyDown(true);
        Host.rightClick(player, p2pReceiver);
        assertEquals("Linked to minecraft:overworld at 3, 64, 0", message(player));
    }

    @Test
    void savedEtherHoldsOnlyChannelsWithTransmitters() {
        MinecraftServer server = TestWorld.start();
        // The ether is filled directly through its methods, with no blocks placed.
        AddonEther ether = AddonEther.get(server);
        GlobalPos pos = GlobalPos.m_122643_(Level.NETHER, SPAWN);
        ether.addReceiver("receivers_only", pos);
        ether.addRemote("remotes_only", UUID.randomUUID());
        ether.addTransmitter("transmitted", pos);
        // Written into a fresh tag. Of the three keys, only the one with a transmitter appears.
        ListTag channels = ether.m_7176_(new CompoundTag()).m_128437_("channels", 10);
        assertEquals(1, channels.size());
        assertEquals("transmitted", ((CompoundTag) channels.get(0)).m_128461_("key"));
        // A second write is loaded through the tag constructor, and the kept channel comes back
        // active.
        assertTrue(new AddonEther(ether.m_7176_(new CompoundTag())).isActive("transmitted"));
    }

    @Test
    void loadRulesSkipOwnerlessEntriesDefaultBadModesAndKeepDimensions() {
        GlobalPos pos = GlobalPos.m_122643_(Level.END, new BlockPos(-4, 70, 12));
        // The End and a negative x check that the dimension and signed coordinates both survive a
        // write followed by a read.
        assertEquals(pos, GlobalPosUtil.read(GlobalPosUtil.write(pos)));

        UUID owner = UUID.randomUUID();
        P2POwnershipData data = new P2POwnershipData();
        data.setOwner(pos, owner);
        CompoundTag tag = data.m_7176_(new CompoundTag());
        // Appends an entry that holds a position but no owner. The load must skip it, so the owner
        // is not found at that position.
        CompoundTag ownerless = new CompoundTag();
        GlobalPos other = GlobalPos.m_122643_(Level.OVERWORLD, SPAWN);
        ownerless.m_128365_("position", GlobalPosUtil.write(other));
        tag.m_128437_("entries", 10).add(ownerless);
        P2POwnershipData loaded = new P2POwnershipData(tag);
        assertTrue(loaded.isOwner(pos, owner));
        assertFalse(loaded.isOwner(other, owner));

        MinecraftServer server = TestWorld.start();
        ServerPlayer player = join(server, Level.OVERWORLD);
        InterdimensionalTransceiverBlockEntity be = interdimensional(server, Level.OVERWORLD, place(player, AddonItems.INTERDIMENSIONAL_RECEIVER.get(), 1));
        // Mode, frequency 9 and a password hash are set, then saved and loaded back into the same
        // block entity.
        be.configure(InterdimensionalMode.PASSWORD, 9, PasswordUtil.hash("abc"));
        CompoundTag saved = be.m_187482_();
        be.m_142466_(saved);
        assertEquals(InterdimensionalMode.PASSWORD, be.mode());
        assertTrue(be.hasPassword());
        // Overwrites the saved mode with 7. On the next load the mode reads as FREQUENCY, the
        // fallback this assertion requires.
        saved.m_128405_("mode", 7);
        be.m_142466_(saved);
        assertEquals(InterdimensionalMode.FREQUENCY, be.mode());
    }
}
