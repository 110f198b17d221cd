/*
 * Pools explosion particle effects, each loaded fresh from data/explode.p with images from the
 * data folder. validate accepts every effect, and expire strips an effect's emitters. clear strips
 * the emitters of each effect in both the unlocked and the locked tables, then empties both
 * tables.
 */
package com.dalnotix.org.DQJDgrrenadiers.utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;

import java.util.Enumeration;

public class ParticleEffectPool extends ObjectPool<ParticleEffect>
{
	@Override
	protected ParticleEffect create()
	{
		ParticleEffect effect = new ParticleEffect();
		effect.load(Gdx.files.internal("data/explode.p"), Gdx.files.internal("data"));
		return effect;
	}

	@Override
	public void     expire(ParticleEffect o)
	{
		o.getEmitters().clear();
	}

	@Override
	public boolean validate(ParticleEffect o)
	{
		return true;
	}

	public void clear()
	{
		if (unlocked.size() > 0)
		{
			Enumeration<ParticleEffect> e = unlocked.keys();
			while (e.hasMoreElements())
			{
				ParticleEffect t = e.nextElement();
				t.getEmitters().clear();
			}
		}

		if (locked.size() > 0)
		{
			Enumeration<ParticleEffect> e = locked.keys();
			while (e.hasMoreElements())
			{
				ParticleEffect t = e.nextElement();
				t.getEmitters().clear();
			}
		}

		unlocked.clear();
		locked.clear();
	}
}
