// Stand-in for Minecraft's BlockItem: places its block, with the item's block entity data.
package net.minecraft.world.item;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.component.TypedEntityData;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class BlockItem extends Item {
    private final Block block;

    public BlockItem(Block block, Properties properties) {
        super(properties);
        this.block = block;
    }

    public Block getBlock() {
        return block;
    }

    @Override
    public InteractionResult useOn(UseOnContext context) {
        Level level = context.getLevel();
        // Always the neighbour of the clicked face, with no placement checks; Minecraft places
        // into a replaceable clicked block itself and can refuse.
        BlockPos pos = context.getClickedPos().relative(context.getClickedFace());
        BlockState state = block.defaultBlockState();
        ItemStack stack = context.getItemInHand();
        level.setBlock(pos, state, 3);
        if (block instanceof EntityBlock entityBlock) {
            BlockEntity blockEntity = entityBlock.newBlockEntity(pos, state);
            level.setBlockEntity(blockEntity);
            TypedEntityData<?> data = stack.get(DataComponents.BLOCK_ENTITY_DATA);
            if (data != null) data.loadInto(blockEntity, level.registryAccess());
        }
        stack.shrink(1);
        return InteractionResult.SUCCESS;
    }
}
