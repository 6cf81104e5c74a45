/*
 * Stand-in for the Information System (not served): matches "attribute == value && ..." queries
 * against the registry's nodes of the scope named by the CytaToActionScope hint (registry in
 * cytato-local.properties).
 */
package gr.zaltelin.di.madgik.is;

import gr.zaltelin.di.madgik.environment.hint.EnvHintCollection;
import gr.zaltelin.di.madgik.environment.is.elements.NodeInfo;

import java.util.Map;

import org.cytato.stubs.LocalSettings;

public class InformationSystem
{
	public static NodeInfo GetMatchingNode(Object requirements, String query, EnvHintCollection hints)
	{
		for (Map<String, String> node : LocalSettings.registryNodes(hints.GetHint("CytaToActionScope").GetHint()))
		{
			boolean matches = true;
			for (String clause : query.split("&&"))
			{
				String[] sides = clause.split("==");
				matches &= sides.length == 2 && sides[1].trim().equals(node.get(sides[0].trim()));
			}
			if (matches)
				return new NodeInfo(node);
		}
		return null;
	}
}
