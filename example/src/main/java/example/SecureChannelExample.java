/*
 * Runs the mod in a host server and shows a password channel end to end. One player places a
 * secure transmitter and a secure receiver and gives both the same password through their screens.
 * A redstone block is then set beside the transmitter and later removed, and the receiver's signal
 * and the player's last chat message are printed each time.
 */
package example;

import com.drarezo.wirelessredstoneplus.WirelessRedstonePlus;
import com.drarezo.wirelessredstoneplus.registry.AddonItems;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;

import standin.Host;

/**
 * Plays the host: a player links a secure transmitter and receiver with one password, then powers
 * and unpowers the transmitter.
 */
public final class SecureChannelExample {
    public static void main(String[] args) {
        Host.load(WirelessRedstonePlus.class);
        MinecraftServer server = Host.start();
        Level level = server.m_129783_();
        ServerPlayer player = Host.join(server, Level.OVERWORLD, new BlockPos(0, 64, 0));
        BlockPos transmitter = new BlockPos(2, 64, 0);
        BlockPos receiver = new BlockPos(6, 64, 0);

        Host.hold(player, new ItemStack(AddonItems.SECURE_TRANSMITTER.get()));
        Host.place(player, transmitter);
        Host.hold(player, new ItemStack(AddonItems.SECURE_RECEIVER.get()));
        Host.place(player, receiver);
        // Empties the hand, so the right-clicks below open each block's screen instead of placing
        // another block.
        Host.hold(player, ItemStack.EMPTY);

        // Both blocks get the same text, because only blocks whose password hashes match share a
        // channel.
        for (BlockPos pos : new BlockPos[]{transmitter, receiver}) {
            Host.rightClick(player, pos);
            Host.type("abc123");
            Host.click("Set");
        }

        // The redstone block sits one block toward negative x from the transmitter and powers it.
        Host.set(level, transmitter.offset(-1, 0, 0), Blocks.REDSTONE_BLOCK.m_49966_());
        // Four ticks give the transmitter time to react and the receiver time to update before its
        // signal is read.
        Host.tick(server, 4);
        System.out.println("Receiver signal while powered: " + Host.signal(level, receiver));
        System.out.println("Player's last message: " + player.getLastMessage().getString());

        Host.set(level, transmitter.offset(-1, 0, 0), Blocks.AIR.m_49966_());
        Host.tick(server, 4);
        System.out.println("Receiver signal after: " + Host.signal(level, receiver));
    }
}
