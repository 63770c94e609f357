package org.NORVERIO.advanced_shulker_box;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.level.block.ShulkerBoxBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Placed advanced box, plain (null color) or dyed. Its block entity holds 54 slots.
 */
public class AdvancedShulkerBoxBlock extends ShulkerBoxBlock {

    public AdvancedShulkerBoxBlock(DyeColor color, BlockBehaviour.Properties properties) {
        super(color, properties);
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new AdvancedShulkerBoxBlockEntity(pos, state);
    }

    /**
     * Plays the close sound at the placed box whose menu the player is closing. Any other menu,
     * the one a box opens from the hand included, plays nothing here.
     */
    public static void playCloseSound(ServerPlayer player) {
        if (player.containerMenu instanceof ChestMenu menu
                && menu.getContainer() instanceof AdvancedShulkerBoxBlockEntity box) {
            BlockPos pos = box.getBlockPos();
            player.level().playSound((Entity) null, pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5,
                    SoundEvents.SHULKER_BOX_CLOSE, SoundSource.BLOCKS, 0.5f, 1.0f);
        }
    }
}
