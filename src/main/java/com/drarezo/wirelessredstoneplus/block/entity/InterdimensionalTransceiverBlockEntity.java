/*
 * Shared base for interdimensional transmitters and receivers, adding a channel mode, an owner, a
 * password hash and a P2P link to RedstoneTransceiverBlockEntity's frequency. channelKey turns the
 * current mode into an AddonEther key, and subclasses use it in unregisterCurrent and
 * registerCurrent. configure, onFrequencyChange and clearPrivateData unregister under the old key
 * before changing state, and configure and onFrequencyChange register again afterwards. P2P mode
 * uses no key: linkTo and unlink keep a two-way link between one transmitter and one receiver,
 * updating both ends and calling refreshP2P on each. All four fields are saved to and restored
 * from NBT.
 */
package com.drarezo.wirelessredstoneplus.block.entity;

import com.drarezo.wirelessredstoneplus.config.AddonConfig;
import com.drarezo.wirelessredstoneplus.ether.AddonEther;
import com.drarezo.wirelessredstoneplus.util.GlobalPosUtil;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.GlobalPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

import rzk.wirelessredstone.block.entity.RedstoneTransceiverBlockEntity;
import rzk.wirelessredstone.misc.WRUtils;

public abstract class InterdimensionalTransceiverBlockEntity extends RedstoneTransceiverBlockEntity {
    private static final String MODE = "mode";
    private static final String OWNER = "owner";
    private static final String PASSWORD = "password_hash";
    private static final String LINK = "p2p_link";

    /**
     * Defaults to FREQUENCY, which is also what an out-of-range stored ordinal maps to.
     */
    protected InterdimensionalMode mode = InterdimensionalMode.FREQUENCY;
    /**
     * Stays null until a player passes canManage on the server, or setOwner is called.
     */
    protected UUID owner;
    /**
     * Empty means no password; saving omits the tag then.
     */
    protected String passwordHash = "";
    /**
     * Position of the paired opposite-kind transceiver in P2P mode, null when unlinked.
     */
    protected GlobalPos link;

    protected InterdimensionalTransceiverBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }

    public InterdimensionalMode mode() {
        return this.mode;
    }

    public boolean hasPassword() {
        return !this.passwordHash.isEmpty();
    }

    public boolean hasLink() {
        return this.link != null;
    }

    public int rawFrequency() {
        return this.frequency;
    }

    public GlobalPos link() {
        return this.link;
    }

    /**
     * On the server, the first player to ask claims an unowned block. On the client an unowned
     * block lets anyone through. Example: owner null, player A asks server-side, owner becomes A
     * and the result is true; player B then gets false.
     */
    public boolean canManage(Player player) {
        if (this.owner == null && this.f_58857_ != null && !this.f_58857_.f_46443_) {
            this.owner = player.m_20148_();
            m_6596_();
        }
        return this.owner == null || this.owner.equals(player.m_20148_());
    }

    public boolean isOwner(UUID player) {
        return player.equals(this.owner);
    }

    public void setOwner(UUID value) {
        this.owner = value;
        m_6596_();
    }

    /**
     * Unregistering first matters: channelKey depends on mode, frequency and password, so the old
     * entry must be removed while they still hold their old values.
     */
    public void configure(InterdimensionalMode newMode, int newFrequency, String newPasswordHash) {
        unregisterCurrent();
        // Leaving P2P breaks the link on both ends.
        if (this.mode == InterdimensionalMode.P2P && newMode != InterdimensionalMode.P2P) unlink();
        this.mode = newMode;
        // An invalid frequency or an empty hash keeps the current value, so a caller can change
        // only the mode.
        if (WRUtils.isValidFrequency(newFrequency)) this.frequency = newFrequency;
        if (!newPasswordHash.isEmpty()) this.passwordHash = newPasswordHash;
        registerCurrent();
        m_6596_();
    }

    @Override
    public int getFrequency() {
        // Reports -1 outside FREQUENCY mode; rawFrequency still gives the stored value.
        return this.mode == InterdimensionalMode.FREQUENCY ? super.getFrequency() : -1;
    }

    @Override
    public void setFrequency(int value) {
        // Ignored outside FREQUENCY mode, so the stored frequency survives mode changes.
        if (this.mode == InterdimensionalMode.FREQUENCY) super.setFrequency(value);
    }

    /**
     * An empty string means no registration, and every subclass checks for it. PASSWORD needs both
     * a hash and the PASSWORD_CHANNELS config, so with that config off, password-mode blocks
     * register nowhere.
     */
    protected String channelKey() {
        return switch (this.mode) {
            case FREQUENCY -> WRUtils.isValidFrequency(this.frequency)
                    ? AddonEther.interdimensionalFrequencyKey(this.frequency) : "";
            case PASSWORD -> hasPassword() && AddonConfig.PASSWORD_CHANNELS.get()
                    ? AddonEther.interdimensionalPasswordKey(this.passwordHash) : "";
            case P2P -> "";
        };
    }

    protected GlobalPos globalPosition() {
        return GlobalPos.m_122643_(this.f_58857_.m_46472_(), this.f_58858_);
    }

    protected abstract void unregisterCurrent();

    protected abstract void registerCurrent();

    public abstract void refreshP2P();

    public void setLink(GlobalPos value) {
        this.link = value;
        m_6596_();
        refreshP2P();
    }

    /**
     * Both ends must be in P2P mode, the target must exist with m_46805_ true, and the player must
     * pass canManage on the target, which may claim an unowned one.
     */
    public boolean linkTo(GlobalPos target, Player player) {
        if (!(this.f_58857_ instanceof ServerLevel here) || this.mode != InterdimensionalMode.P2P) return false;
        ServerLevel there = here.m_7654_().m_129880_(target.m_122640_());
        // A link always pairs one transmitter with one receiver
        if (there == null || !there.m_46805_(target.m_122646_())
                || !(there.m_7702_(target.m_122646_()) instanceof InterdimensionalTransceiverBlockEntity other)
                || other.mode != InterdimensionalMode.P2P || !other.canManage(player)
                || (this instanceof InterdimensionalTransmitterBlockEntity)
                        == (other instanceof InterdimensionalTransmitterBlockEntity)) return false;

        // Old links on both sides are dropped first, so no third block keeps pointing at either
        // end.
        unlink();
        other.unlink();
        this.link = target;
        other.link = globalPosition();
        m_6596_();
        other.m_6596_();
        // Both sides refresh so the receiver recomputes its power from its new partner.
        refreshP2P();
        other.refreshP2P();
        return true;
    }

    /**
     * Clears this side, then clears the partner only if it still points back here. A partner
     * already relinked elsewhere keeps its new link.
     */
    public void unlink() {
        GlobalPos old = this.link;
        this.link = null;
        m_6596_();
        if (old != null && this.f_58857_ instanceof ServerLevel here) {
            ServerLevel there = here.m_7654_().m_129880_(old.m_122640_());
            if (there != null && there.m_46805_(old.m_122646_())
                    && there.m_7702_(old.m_122646_()) instanceof InterdimensionalTransceiverBlockEntity other
                    && globalPosition().equals(other.link)) {
                other.link = null;
                other.m_6596_();
                other.refreshP2P();
            }
        }
        // Refreshes last so a receiver drops power that came from the old transmitter.
        refreshP2P();
    }

    /**
     * Unregisters before clearing the password, since channelKey needs the hash to find the entry.
     */
    public void clearPrivateData() {
        unregisterCurrent();
        unlink();
        this.passwordHash = "";
        this.owner = null;
        this.link = null;
        m_6596_();
    }

    /**
     * Ignored on the client and outside FREQUENCY mode; otherwise the entry moves from the old
     * frequency key to the new one.
     */
    protected void onFrequencyChange(int oldFrequency, int newFrequency) {
        if (this.mode != InterdimensionalMode.FREQUENCY || this.f_58857_ == null || this.f_58857_.f_46443_) return;
        unregisterCurrent();
        this.frequency = newFrequency;
        registerCurrent();
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        this.mode = InterdimensionalMode.byOrdinal(tag.m_128451_(MODE));
        this.owner = tag.m_128403_(OWNER) ? tag.m_128342_(OWNER) : null;
        this.passwordHash = tag.m_128461_(PASSWORD);
        // GlobalPosUtil.read rebuilds the link from its nested tag.
        this.link = tag.m_128441_(LINK) ? GlobalPosUtil.read(tag.m_128469_(LINK)) : null;
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        tag.m_128405_(MODE, this.mode.ordinal());
        if (this.owner != null) tag.m_128362_(OWNER, this.owner);
        if (!this.passwordHash.isEmpty()) tag.m_128359_(PASSWORD, this.passwordHash);
        if (this.link != null) tag.m_128365_(LINK, GlobalPosUtil.write(this.link));
    }
}
