/*
 * Shows a searchable, expandable list of thirteen math chapters and their topics, and opens the
 * PDF pages for a topic when it is tapped. onCreateView inflates the layout and calls setupViews,
 * which fills the data through populateData, binds the adapter to the list and wires the search
 * field to that same adapter. The three collections share one position scheme: chapter position i
 * keys both its topic list and its page list, and the topic at position j in that list owns the
 * page array at position j. A tap turns list positions back into these indices, then hands the
 * page numbers to the PDF reader fragment through its arguments.
 */
package app.account;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import oblavik.mathobac.R;

public class SummaryFragment extends Fragment {

	/**
	 * Serves as both the list's data source and the search field's query listener, so typing in
	 * the search field can narrow what the list shows.
	 */
	public FilterableExpandableAdapter adapter;
	// our entire initial list
	public ArrayList<String> chapters;
	public ArrayList<List<String>> topicsByChapter = new ArrayList<>();;
	public HashMap<String, List<String>> topicsByChapterName = new HashMap<>();;
	// list of pdf pages which correspond to chapter topics
	public HashMap<Integer, List<int[]>> pagesBySection = new HashMap<>();
	public SearchView searchView;
	public ExpandableListView listView;

	// build views
	private void setupViews(View rootView)
	{
		// init search view
		searchView = rootView.findViewById(R.id.search_view_formulaire_de_maths_summary);

		// init expandable listview
		listView = rootView.findViewById(R.id.formulaire_de_maths_summary_expandable_listview);
		// populate data
		populateData();
		// init adapter
		adapter = new FilterableExpandableAdapter(getActivity(), chapters, topicsByChapterName);

		// bind expandablelistview with adapter
		listView.setAdapter(adapter);

		// setup custom search view
		searchView.setOnQueryTextListener(adapter);
		searchView.setOnCloseListener(new SearchView.OnCloseListener() {
			@Override
			public boolean onClose() {
				// Returning false leaves the search field's own close handling in place.
				return false;
			}
		});

		// define what action to performs when child items are clicked
		listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			@Override
			public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
				// Read through the adapter, so the name is the one the user actually tapped, even
				// when the list is narrowed.
				String topic = (String) adapter.getChild(groupPosition, childPosition);
				// The chapter names are all distinct, so this gives back groupPosition itself; it
				// serves as the key into pagesBySection.
				int chapterIndex = chapters.indexOf(chapters.get(groupPosition));
				// The topic's place in the whole chapter (the search field may narrow the list
				// shown): the first topic in the chapter with this name.
				int sectionIndex = topicsByChapterName.get(chapters.get(groupPosition)).indexOf(topic);
				// move to pdf reader and open custom summary pages
				Fragment pdfReaderFragment = new OfflinePdfReaderFragment();
				Bundle args = new Bundle();
				try {
					args.putString("FILE_NAME_TAG", SessionStore.mathFormPdfName);
					// Example: tapping "Racine carrée" in chapter 0 gives sectionIndex 5, so pages
					// {6, 7} are sent.
					args.putIntArray("PAGES_NUMBER_TAG", pagesBySection.get(chapterIndex).get(sectionIndex));
					args.putString("SECTION_NAME_TAG", topic);
					args.putString("PDF_PASSWORD_TAG", "PDF_PASSWORD_PLACEHOLDER");
					// The reader receives a chapter number counted from 1, while the lookups above
					// count from 0.
					args.putInt("CHAP_INDEX_TAG", chapterIndex + 1);
					pdfReaderFragment.setArguments(args);
					FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
					transaction.replace(R.id.fragment_container, pdfReaderFragment, "pdfReaderFragment");
					// Lets the back button return from the reader to this list.
					transaction.addToBackStack(null);
					transaction.commit();
				} catch (NullPointerException e) {
					GoBackDialogFragment dialogFragmentForErrorMessage = new GoBackDialogFragment();
					Bundle dialogFragmentData = new Bundle();
					dialogFragmentData.putString("message", "Désolé, impossible d'ouvrir " +
							"les pages associées à cette section (Code 01)");
					dialogFragmentForErrorMessage.setArguments(dialogFragmentData);
					dialogFragmentForErrorMessage.show(getActivity().getSupportFragmentManager(), "dialogFragmentForErrorMessage");
				}
				// Returning false reports the click as not consumed by this listener.
				return false;
			}
		});
	}

	// populate data
	public void populateData()
	{
		// Replaced on every call, while the two maps and topicsByChapter are created once per
		// fragment instance and only overwritten or inserted into here.
		chapters = new ArrayList<>();
		chapters.add("Calcul numérique et trigonométrique");
		chapters.add("L'ensemble des nombres complexes");
		chapters.add("Suites numériques");
		chapters.add("Généralités sur les fonctions numériques");
		chapters.add("Primitives et intégrales");
		chapters.add("Fonctions logarithmes");
		chapters.add("Fonctions exponentielles");
		chapters.add("Équations différentielles");
		chapters.add("Probabilités");
		chapters.add("Arithmétique");
		chapters.add("Configurations géométriques de base");
		chapters.add("Barycentre");
		chapters.add("Géométrie anaytique dans L'espace");

		// add(index, ...) inserts at that position, so these thirteen calls fill positions 0 to 12
		// in chapter order.
		topicsByChapter.add(0, Arrays.asList("Suppression de parenthèses et règles de signes", "Égalités", "Opérations sur les nombres en écriture fractionnaire", "Les puissances", "Identités remarquables", "Racine carrée", "L'ordre dans R", "Valeur absolue", "Équations et signe d’une expression", "Trigonométrie", "Le symbole somme", "Le symbole produit", "Nombres remarquables"));
		topicsByChapter.add(1, Arrays.asList("Le nombre i", "Opérations dans C", "Définitions et vocabulaire", "Représentation géométrique des nombres complexes", "Conjugué d'un nombre complexe", "Module d'un nombre complexe", "Argument d'un nombre complexe", "Notation exponentielle", "Formules d'Euler – Formule de Moivre", "Équations du second degré dans C", "Applications géométriques des nombres complexes"));
		topicsByChapter.add(2, Arrays.asList("Généralités", "Suites arithmétiques", "Suites géométriques", "Convergence", "Suites adjacentes", "Raisonnement par récurrence"));
		topicsByChapter.add(3, Arrays.asList("Limites usuelles", "Continuité", "Dérivation", "Courbes : symétries – asymptotes – tangentes"));
		topicsByChapter.add(4, Arrays.asList("Calcul des primitives", "Intégrale : définition et propriétés", "Valeur moyenne d'une fonction f sur un segment [a, b]", "Intégration par parties", "Intégration par changement de variable", "Calcul d’aire"));
		topicsByChapter.add(5, Arrays.asList("Résultats de base", "Propriétés algébriques", "Limites", "Dérivée – primitive", "Logarithme de base a"));
		topicsByChapter.add(6, Arrays.asList("Propriétés", "Limites", "Dérivées et primitives", "Croissances comparées de x^alpha, e^x et ln x"));
		topicsByChapter.add(7, Arrays.asList("L'équation y' + ay = 0, (a réel)", "L'équation y\" + ay' + by = 0, (a,b réels) : (ED)"));
		topicsByChapter.add(8, Arrays.asList("Eléments de dénombrement", "Probabilité sur un ensemble fini", "Probabilité conditionnelle - indépendance", "Variables aléatoires discrètes", "Variables aléatoires continues"));
		topicsByChapter.add(9, Arrays.asList("Divisibilité dans Z", "Division euclidienne", "Congruence", "Nombres premiers", "PGCD", "Théorème de Gauss", "Petit théorème de Fermat", "PPCM", "Equations diophantiennes"));
		topicsByChapter.add(10, Arrays.asList("Angles et cercle", "Triangles", "Parallélogrammes", "Théorème de Thalès"));
		topicsByChapter.add(11, Arrays.asList("Définitions et propriétés", "Fonctions vectorielle et scalaire de Leibniz", "Lignes et surfaces de niveau"));
		topicsByChapter.add(12, Arrays.asList("Produit scalaire : définitions et propriétés", "Distance dans l’espace", "Représentations paramétriques", "Equations cartésiennes", "Produit vectoriel - définition et propriétés", "Produit vectoriel - applications"));

		// Pairs chapter names with topic lists by position, so both lists must keep the same order
		// and length, thirteen entries each.
		for (int i=0 ; i < chapters.size() ; i++) {
			topicsByChapterName.put(chapters.get(i), topicsByChapter.get(i));
		}

		// Numéros des pages correspondant aux sections
		pagesBySection.put(0, Arrays.asList(new int[]{0}, new int[]{1}, new int[]{2, 3},
				new int[]{4}, new int[]{5}, new int[]{6, 7}, new int[]{8, 9, 10}, new int[]{11},
				new int[]{12, 13, 14}, new int[]{15, 16, 17}, new int[]{18, 19, 20},
				new int[]{21}, new int[]{22})
		);
		pagesBySection.put(1, Arrays.asList(new int[]{23}, new int[]{24}, new int[]{25},
				new int[]{26}, new int[]{27}, new int[]{28}, new int[]{29}, new int[]{30},
				new int[]{31}, new int[]{32, 33, 34}, new int[]{35, 36, 37, 38})
		);
		pagesBySection.put(2, Arrays.asList(new int[]{39, 40}, new int[]{41, 42},
				new int[]{43, 44}, new int[]{45}, new int[]{46}, new int[]{47})
		);
		pagesBySection.put(3, Arrays.asList(new int[]{48}, new int[]{49, 50, 51, 52},
				new int[]{53, 54, 55, 56}, new int[]{57, 58, 59})
		);
		pagesBySection.put(4, Arrays.asList(new int[]{60, 61}, new int[]{62, 63},
				new int[]{64}, new int[]{65}, new int[]{66}, new int[]{67})
		);
		pagesBySection.put(5, Arrays.asList(new int[]{68}, new int[]{69},
				new int[]{70}, new int[]{71}, new int[]{72})
		);
		pagesBySection.put(6, Arrays.asList(new int[]{73}, new int[]{74},
				new int[]{75}, new int[]{76})
		);
		pagesBySection.put(7, Arrays.asList(new int[]{77}, new int[]{78})
		);
		pagesBySection.put(8, Arrays.asList(new int[]{79, 80, 81, 82}, new int[]{83, 84, 85},
				new int[]{86}, new int[]{87, 88, 89}, new int[]{90, 91, 92, 93})
		);
		pagesBySection.put(9, Arrays.asList(new int[]{94, 95}, new int[]{96},
				new int[]{97, 98}, new int[]{99, 100}, new int[]{101, 102}, new int[]{103},
				new int[]{104}, new int[]{105}, new int[]{106})
		);
		// A topic can span several pages, and the page numbers run on from chapter to chapter:
		// this chapter's first topic covers pages 107 to 113.
		pagesBySection.put(10, Arrays.asList(new int[]{107, 108, 109, 110, 111, 112, 113}, new int[]{114, 115, 116, 117, 118, 119, 120},
				new int[]{121, 122, 123}, new int[]{124, 125})
		);
		pagesBySection.put(11, Arrays.asList(new int[]{126, 127, 128}, new int[]{129, 130, 131},
				new int[]{132})
		);
		pagesBySection.put(12, Arrays.asList(new int[]{133, 134, 135, 136, 137}, new int[]{138},
				new int[]{139, 140}, new int[]{141}, new int[]{142, 143}, new int[]{144, 145})
		);
	}

	// set views
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager attaches the returned view to the
		// container.
		View rootView = inflater.inflate(R.layout.formulaire_de_maths_fragment, container, false);
		setupViews(rootView);
		return rootView;
	}

}
