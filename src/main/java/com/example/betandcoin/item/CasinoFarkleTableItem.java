/*
 * Block item for the Farkle table, drawn by CasinoFarkleTableItemRenderer set as its item stack
 * renderer. It takes part in GeckoLib animation through IAnimatable but registers no animation
 * controllers, so its factory holds no animations.
 */
package com.example.betandcoin.item;

import com.example.betandcoin.client.renderer.CasinoFarkleTableItemRenderer;

import net.minecraft.block.Block;
import net.minecraft.item.BlockItem;
import net.minecraft.item.Item;

import software.bernie.geckolib3.core.IAnimatable;
import software.bernie.geckolib3.core.manager.AnimationData;
import software.bernie.geckolib3.core.manager.AnimationFactory;

public class CasinoFarkleTableItem extends BlockItem implements IAnimatable {
    /**
     * Created once per item instance and returned by getFactory().
     */
    private final AnimationFactory factory = new AnimationFactory(this);

    public CasinoFarkleTableItem(Block block, Item.Properties properties) {
        super(block, properties.setISTER(() -> CasinoFarkleTableItemRenderer::new));
    }

    @Override
    public void registerControllers(AnimationData data) {
    }

    @Override
    public AnimationFactory getFactory() {
        return factory;
    }
}
