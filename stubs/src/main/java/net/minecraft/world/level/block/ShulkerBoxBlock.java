// Stand-in for Minecraft's ShulkerBoxBlock: a dyed or undyed box that opens its block entity's menu.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.ShulkerBoxBlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

public class ShulkerBoxBlock extends Block implements EntityBlock {
    private final DyeColor color;

    public ShulkerBoxBlock(DyeColor color, BlockBehaviour.Properties properties) {
        super(properties);
        this.color = color;
    }

    public DyeColor getColor() {
        return color;
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new ShulkerBoxBlockEntity(color, pos, state);
    }

    public InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player) {
        // Opens with no check that the lid has room, unlike Minecraft, which keeps a blocked box
        // shut.
        if (level.getBlockEntity(pos) instanceof ShulkerBoxBlockEntity box && player instanceof ServerPlayer serverPlayer) {
            serverPlayer.openMenu(box);
        }
        return InteractionResult.SUCCESS;
    }
}
