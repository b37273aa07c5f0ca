package scene;

import anim.EffectAnimation;

/**
 * What runs an effect's animations: steps added under one id start together.
 */
public interface EffectScene {
    void addAnimation(int id, EffectAnimation animation);
}
