/*
 * Loads the mod once and checks what its constructor wires up: registry entries in the mod's
 * namespace, the remotes' stack size, block entity types, and the creative tab's order and title.
 * It also checks the common config with its three feature switches, all on, the main channel's
 * message count, the renderers and the remote's "state" item property. Servers are then started
 * with stderr captured to read the logged recipe count, which drops when password channels are
 * off. Last, the "state" property is read against a joined player.
 */
package com.drarezo.wirelessredstoneplus;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.drarezo.wirelessredstoneplus.block.entity.InterdimensionalReceiverBlockEntity;
import com.drarezo.wirelessredstoneplus.block.entity.InterdimensionalTransmitterBlockEntity;
import com.drarezo.wirelessredstoneplus.block.entity.SecureReceiverBlockEntity;
import com.drarezo.wirelessredstoneplus.block.entity.SecureTransmitterBlockEntity;
import com.drarezo.wirelessredstoneplus.config.AddonConfig;
import com.drarezo.wirelessredstoneplus.registry.AddonBlockEntities;
import com.drarezo.wirelessredstoneplus.registry.AddonBlocks;
import com.drarezo.wirelessredstoneplus.registry.AddonCreativeTab;
import com.drarezo.wirelessredstoneplus.registry.AddonItems;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;

import net.minecraft.client.renderer.item.ClampedItemPropertyFunction;
import net.minecraft.client.renderer.item.ItemProperties;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.Test;

import standin.Host;

class ModStartTest {
    private static final String ID = "wireless_redstone_plus";

    @Test
    void startFillsRegistriesAndJoinsConfigNetworkClientAndRecipes() {
        Host.load(WirelessRedstonePlus.class);

        // Only ids in the mod's namespace are counted: 4 blocks and 9 items, the same 9 items the
        // creative tab shows below.
        assertEquals(4, ForgeRegistries.BLOCKS.getKeys().stream().filter(id -> id.m_135827_().equals(ID)).count());
        assertEquals(9, ForgeRegistries.ITEMS.getKeys().stream().filter(id -> id.m_135827_().equals(ID)).count());
        // Each of the three remotes stacks to one.
        for (Item remote : List.of(AddonItems.SECURE_REMOTE.get(), AddonItems.P2P_REMOTE.get(), AddonItems.INTERDIMENSIONAL_REMOTE.get()))
            assertEquals(1, remote.getMaxStackSize());
        BlockPos pos = new BlockPos(0, 0, 0);
        // Each block entity type must build its own class when given the matching block's state.
        assertInstanceOf(SecureTransmitterBlockEntity.class, AddonBlockEntities.SECURE_TRANSMITTER.get().create(pos, AddonBlocks.SECURE_TRANSMITTER.get().m_49966_()));
        assertInstanceOf(SecureReceiverBlockEntity.class, AddonBlockEntities.SECURE_RECEIVER.get().create(pos, AddonBlocks.SECURE_RECEIVER.get().m_49966_()));
        assertInstanceOf(InterdimensionalTransmitterBlockEntity.class, AddonBlockEntities.INTERDIMENSIONAL_TRANSMITTER.get().create(pos, AddonBlocks.INTERDIMENSIONAL_TRANSMITTER.get().m_49966_()));
        assertInstanceOf(InterdimensionalReceiverBlockEntity.class, AddonBlockEntities.INTERDIMENSIONAL_RECEIVER.get().create(pos, AddonBlocks.INTERDIMENSIONAL_RECEIVER.get().m_49966_()));
        // Tab order is checked by mapping each displayed stack back to its item's registry path.
        assertEquals(List.of("better_circuit", "secure_redstone_transmitter", "secure_redstone_receiver", "secure_remote",
                        "interdimensional_circuit", "interdimensional_redstone_transmitter", "interdimensional_redstone_receiver",
                        "interdimensional_remote", "p2p_remote"),
                AddonCreativeTab.TAB.get().getDisplayItems().stream().map(stack -> ForgeRegistries.ITEMS.getKeys().stream()
                        .filter(id -> ForgeRegistries.ITEMS.getValue(id) == stack.m_41720_()).findFirst().orElseThrow().getPath()).toList());
        assertEquals("Wireless Redstone Plus", AddonCreativeTab.TAB.get().getDisplayName().getString());

        // Takes the first config registered, which is expected to be the common one.
        ModConfig config = ModLoadingContext.get().getConfigs().get(0);
        assertEquals(ModConfig.Type.COMMON, config.getType());
        assertEquals(List.of("features.passwordsInsteadOfNumbers", "features.interdimensionalTransmission", "features.p2pRemote"),
                List.copyOf(config.getSpec().getValues().keySet()));
        // All feature switches default to true.
        assertTrue(config.getSpec().getValues().values().stream().allMatch(value -> Boolean.TRUE.equals(value.get())));
        // The mod's main channel carries eight packet types.
        assertEquals(8, NetworkRegistry.getChannel(new ResourceLocation(ID, "main")).messageCount());

        assertEquals(2, Host.renderers().getBlockEntityRenderers().size());
        ClampedItemPropertyFunction state = ItemProperties.getProperty(AddonItems.SECURE_REMOTE.get(), new ResourceLocation("state"));
        assertNotNull(state);

        // The server start logs the recipes that passed their feature conditions.
        assertTrue(startLog().contains("Loaded 9 Wireless Redstone Plus recipes"));
        // With password channels off, the count falls from 9 to 5, so four recipes depend on that
        // switch; finally restores it for later code.
        AddonConfig.PASSWORD_CHANNELS.set(false);
        try {
            assertTrue(startLog().contains("Loaded 5 Wireless Redstone Plus recipes"));
        } finally {
            AddonConfig.PASSWORD_CHANNELS.set(true);
        }

        // The "state" property is 1 only while the player is using that very stack.
        ServerPlayer player = Host.join(Host.start(), Level.OVERWORLD, pos);
        ItemStack remote = new ItemStack(AddonItems.SECURE_REMOTE.get());
        Host.hold(player, remote);
        // A stack that is only held gives 0; once the main hand starts using it, it gives 1; with
        // no entity, it gives 0.
        assertEquals(0.0F, state.unclampedCall(remote, null, player, 0));
        player.m_6672_(InteractionHand.MAIN_HAND);
        assertEquals(1.0F, state.unclampedCall(remote, null, player, 0));
        assertEquals(0.0F, state.unclampedCall(remote, null, null, 0));
    }

    /**
     * Captures what a server start prints to stderr. The original stream is put back even if the
     * start throws, so later output still reaches the console.
     */
    private static String startLog() {
        PrintStream err = System.err;
        ByteArrayOutputStream captured = new ByteArrayOutputStream();
        System.setErr(new PrintStream(captured, true));
        try {
            Host.start();
        } finally {
            System.setErr(err);
        }
        return captured.toString();
    }
}
