package dev.lanmetec.ThreatMusic;

/**
 * Put on every living entity by MobEntityMixin.
 */
public interface CustomMobEntity {
    float getBaseThreat();

    float getAgro();
}
