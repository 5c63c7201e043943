// Stand-in host driver for Minecraft 1.20.1 and Forge 47: plays the game, server and client around the mod.
package standin;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.Registries;
import net.minecraft.locale.Language;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.SignalGetter;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.event.server.ServerStartedEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.RegisterEvent;

import org.jetbrains.annotations.Nullable;

/**
 * Does what Minecraft and Forge do around a mod, in their order: loads it, runs a server, acts as
 * a player on it and as that player's client.
 */
public final class Host {
    private static Object mod;
    private static String modId;
    private static EntityRenderersEvent.RegisterRenderers renderers;

    private Host() {}

    /** Constructs the @Mod class once per JVM, then runs registration and the setup events. */
    public static synchronized Object load(Class<?> modClass) {
        if (mod != null) return mod;
        modId = modClass.getAnnotation(Mod.class).value();
        Language.getInstance().load(modId);
        try {
            mod = modClass.getConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot construct " + modClass, e);
        }
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        // Only these four registries get a RegisterEvent, in this order; Forge posts one for every
        // registry.
        for (ResourceKey<?> registry : List.of(Registries.BLOCK, Registries.ITEM, Registries.BLOCK_ENTITY_TYPE, Registries.f_279569_)) {
            modBus.post(new RegisterEvent(registry));
        }
        modBus.post(new FMLCommonSetupEvent());
        modBus.post(new FMLClientSetupEvent());
        renderers = new EntityRenderersEvent.RegisterRenderers();
        modBus.post(renderers);
        return mod;
    }

    public static EntityRenderersEvent.RegisterRenderers renderers() { return renderers; }

    /** A fresh world. */
    public static MinecraftServer start() { return start(null); }

    /** The world a stop saved, or a fresh one for null. */
    public static MinecraftServer start(@Nullable MinecraftServer.SavedWorld save) {
        MinecraftServer server = new MinecraftServer(save, List.of(modId));
        MinecraftForge.EVENT_BUS.post(new ServerStartedEvent(server));
        return server;
    }

    /** Everyone leaves, and the world is saved. */
    public static MinecraftServer.SavedWorld stop(MinecraftServer server) {
        for (ServerPlayer player : List.copyOf(server.getPlayers())) logout(player);
        Minecraft.m_91087_().m_91152_(null);
        return server.save();
    }

    public static void tick(MinecraftServer server, int ticks) {
        for (int i = 0; i < ticks; i++) server.tick();
    }

    /** A player joins at pos in the given dimension and becomes the one playing on the client. */
    public static ServerPlayer join(MinecraftServer server, ResourceKey<Level> dimension, BlockPos pos) {
        return join(server, dimension, pos, UUID.randomUUID());
    }

    /** The player with this UUID joins, as one does again after a restart. */
    public static ServerPlayer join(MinecraftServer server, ResourceKey<Level> dimension, BlockPos pos, UUID uuid) {
        ServerPlayer player = new ServerPlayer(server, server.m_129880_(dimension), uuid);
        player.setPos(pos.m_123341_() + 0.5, pos.m_123342_() + 0.0, pos.m_123343_() + 0.5);
        server.getPlayers().add(player);
        Minecraft.m_91087_().player = player;
        return player;
    }

    public static void hold(ServerPlayer player, ItemStack stack) {
        player.setItemInHand(InteractionHand.MAIN_HAND, stack);
    }

    /** Places the held block item at pos, as the game does; false when nothing was placed. */
    public static boolean place(ServerPlayer player, BlockPos pos) {
        playing(player);
        ItemStack stack = player.m_21120_(InteractionHand.MAIN_HAND);
        Level level = player.m_9236_();
        BlockState state = ((BlockItem) stack.m_41720_()).getBlock().m_5573_(
                new BlockPlaceContext(level, player, InteractionHand.MAIN_HAND, stack, new BlockHitResult(pos)));
        if (state == null || !level.m_7731_(pos, state, 11)) return false;
        state.m_60734_().m_6402_(level, pos, state, player, stack);
        if (MinecraftForge.EVENT_BUS.post(new BlockEvent.EntityPlaceEvent(level, pos, state, player))) {
            level.m_7731_(pos, Blocks.AIR.m_49966_(), 3);
            return false;
        }
        return true;
    }

    /** Sets a block with neighbour updates, as any non-player change (redstone, commands) would. */
    public static void set(Level level, BlockPos pos, BlockState state) {
        level.m_46597_(pos, state);
    }

    /** Right-clicks the block at pos with the main hand. */
    public static InteractionResult rightClick(ServerPlayer player, BlockPos pos) {
        playing(player);
        InteractionHand hand = InteractionHand.MAIN_HAND;
        Level level = player.m_9236_();
        if (MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickBlock(player, hand, pos))) return InteractionResult.FAIL;
        ItemStack stack = player.m_21120_(hand);
        BlockHitResult hit = new BlockHitResult(pos);
        // Only the main hand decides whether a sneaking player skips the block's own use; the game
        // checks both hands.
        if (!player.m_6144_() || stack.isEmpty()) {
            BlockState state = level.m_8055_(pos);
            InteractionResult result = state.m_60734_().m_6227_(state, level, pos, player, hand, hit);
            if (result.consumesAction() || stack.isEmpty()) return result;
        }
        if (player.m_36335_().isOnCooldown(stack.m_41720_())) return InteractionResult.PASS;
        InteractionResult result = stack.m_41720_().m_6225_(new UseOnContext(level, player, hand, stack, hit));
        return result == InteractionResult.PASS ? use(player) : result;
    }

    /** Uses the held item in the air; an item on cooldown is not used. */
    public static InteractionResult use(ServerPlayer player) {
        playing(player);
        ItemStack stack = player.m_21120_(InteractionHand.MAIN_HAND);
        if (stack.isEmpty() || player.m_36335_().isOnCooldown(stack.m_41720_())) return InteractionResult.PASS;
        InteractionResultHolder<ItemStack> result = stack.m_41720_().m_7203_(player.m_9236_(), player, InteractionHand.MAIN_HAND);
        player.setItemInHand(InteractionHand.MAIN_HAND, result.getObject());
        return result.getResult();
    }

    /** Lets go of the use button. */
    public static void release(ServerPlayer player) {
        player.releaseUsingItem();
    }

    /** Drops the held item, unless the item refuses. */
    public static void drop(ServerPlayer player) {
        ItemStack stack = player.m_21120_(InteractionHand.MAIN_HAND);
        // The stack is only emptied; the game would also throw an item entity into the world.
        if (!stack.isEmpty() && stack.m_41720_().onDroppedByPlayer(stack, player)) player.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
    }

    /** Breaks the block at pos unless a handler cancels it. */
    public static boolean breakBlock(ServerPlayer player, BlockPos pos) {
        Level level = player.m_9236_();
        if (MinecraftForge.EVENT_BUS.post(new BlockEvent.BreakEvent(level, pos, level.m_8055_(pos), player))) return false;
        // Unlike the game, breaking only sets air: nothing drops and the block's player-destroy
        // hook is not called.
        return level.m_7731_(pos, Blocks.AIR.m_49966_(), 3);
    }

    public static void logout(ServerPlayer player) {
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
        player.f_8924_.getPlayers().remove(player);
    }

    public static void changeDimension(ServerPlayer player, ResourceKey<Level> to) {
        ResourceKey<Level> from = player.m_9236_().m_46472_();
        ServerLevel destination = player.f_8924_.m_129880_(to);
        // Only the player's level is swapped before the event; the game also places the player in
        // the new dimension and tells its client.
        player.setLevel(destination);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerChangedDimensionEvent(player, from, to));
    }

    /** The strongest weak signal the block at pos gives to any side. */
    public static int signal(Level level, BlockPos pos) {
        int strongest = 0;
        for (Direction direction : SignalGetter.f_276432_) strongest = Math.max(strongest, level.getSignal(pos, direction));
        return strongest;
    }

    // The client.

    @Nullable
    public static Screen screen() { return Minecraft.m_91087_().screen; }

    /** Types into the screen's first visible text field. */
    public static void type(String text) {
        for (GuiEventListener child : screen().children()) {
            if (child instanceof EditBox box && box.f_93624_) {
                box.insertText(text);
                return;
            }
        }
        throw new IllegalStateException("No visible text field");
    }

    /** Clears the screen's first visible text field, as select-all and delete would. */
    public static void clear() {
        for (GuiEventListener child : screen().children()) {
            if (child instanceof EditBox box && box.f_93624_) {
                box.m_94144_("");
                return;
            }
        }
    }

    /** The screen's button showing the given text. */
    public static Button button(String label) {
        for (GuiEventListener child : screen().children()) {
            if (child instanceof Button button && button.getMessage().getString().equals(label)) return button;
        }
        throw new IllegalStateException("No button " + label);
    }

    /** Clicks a button; only an active and visible one reacts. */
    public static boolean click(String label) {
        Button button = button(label);
        if (!button.f_93623_ || !button.f_93624_) return false;
        button.onPress();
        return true;
    }

    public static boolean pressKey(int key) {
        Minecraft.m_91087_().setKeyDown(key, true);
        return screen().m_7933_(key, 0, 0);
    }

    public static boolean releaseKey(int key) {
        Minecraft.m_91087_().setKeyDown(key, false);
        return screen().m_7920_(key, 0, 0);
    }

    /** The text the screen draws, in order. */
    public static List<String> render() {
        GuiGraphics graphics = new GuiGraphics();
        screen().m_88315_(graphics, 0, 0, 0);
        return new ArrayList<>(graphics.getDrawn());
    }

    /** What the screen's visible widgets show: a button's label, a text field's text. */
    public static List<String> labels() {
        List<String> labels = new ArrayList<>();
        for (GuiEventListener child : screen().children()) {
            if (child instanceof EditBox box && box.f_93624_) labels.add(box.m_94155_());
            else if (child instanceof AbstractWidget widget && widget.f_93624_) labels.add(widget.getMessage().getString());
        }
        return labels;
    }

    private static void playing(ServerPlayer player) {
        Minecraft.m_91087_().player = player;
    }
}
