/*
 * Builds an in-memory deck of French-language mathematics flash cards and exposes it through one
 * nested map. The constructor fills one inner map per topic, keyed by card position, with
 * two-element lists holding prompt text then answer text. It then files the 28 inner maps under
 * topic keys 0 to 27 in the outer map. Math inside the strings is TeX markup, mostly wrapped in \(
 * and \) delimiters. The only state is the public topics field; getTopics hands out that same
 * object, so every caller and the deck share one mutable structure built once per instance.
 */
package app.account;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * The class has no behavior beyond construction. Each new instance rebuilds every card from
 * literals into fresh HashMaps and fresh Arrays.asList lists, so two instances share no maps, and
 * a change made through one deck's map does not appear in another. There is no static cache, so
 * creating many decks repeats the whole fill each time.
 */
public class MathDeck {

	// Topic index -> (card index -> [prompt, answer])
	public HashMap<Integer, HashMap<Integer, List<String>>> topics = new HashMap<Integer, HashMap<Integer, List<String>>>();
	
	/**
	 * Fills the deck in two phases: every topic map is built in full first, then all of them are
	 * registered into topics in index order. A card's key is its position inside its block, so
	 * inserting or deleting a line renumbers every later card in that topic. Appending at the end
	 * of a block keeps the earlier keys unchanged.
	 */
	public MathDeck() {
		
		// Topic 0 covers matrices and linear systems: row, column, square, triangular, diagonal
		// and identity matrices, conditions on a_{i,j}, Cramer systems and the three elementary
		// row operations. Its 20 cards get keys 0 to 19.
		HashMap<Integer, List<String>> topic0 = new HashMap<Integer, List<String>>();
		// A single counter i numbers the cards in every block. It starts at 0 here and is reset to
		// 0 at the top of each later block. Each put uses i++, which passes the current value as
		// the key and then advances it, so keys in a block run 0, 1, 2 without gaps. Without a
		// reset, a block would continue the previous topic's numbering; for example topic 1 would
		// start at 20 instead of 0.
		int i=0; 
		// Arrays.asList yields a fixed-size list with the prompt at index 0 and the answer at
		// index 1. Such a list allows set but throws UnsupportedOperationException on add or
		// remove, so code holding the map cannot grow a card into three parts. Each card in this
		// constructor passes exactly two strings, which keeps get(0) and get(1) valid for every
		// card.
		topic0.put(i++, Arrays.asList("Une matrice ligne est", "une matrice comportant une seule ligne"));
		topic0.put(i++, Arrays.asList("Une matrice colonne est", "une matrice comportant une seule colonne"));
		topic0.put(i++, Arrays.asList("Une matrice triangulaire supérieure est", "une matrice carrée à coefficients dont les valeurs sous la diagonale principale sont nulles"));
		topic0.put(i++, Arrays.asList("Une matrice triangulaire inférieure est", "une matrice carrée à coefficients dont les valeurs au-dessus de la diagonale principale sont nulles"));
		// Each doubled backslash in the Java source stores one backslash. So \\( becomes the TeX
		// opener \( at run time, and the quadrupled backslashes inside the array environment store
		// \\, the TeX row break that puts the i range above the j range in the subscript.
		topic0.put(i++, Arrays.asList("Une matrice \\(A = \\bigl(a_{i,j}\\bigr)_{\\begin{array} {rr} i\\in \\{1,2,...,n\\} \\\\ j\\in \\{1,2,...,p\\} \\end{array}}\\) est triangulaire inférieure si et seulement si", "\\(i \\lt j \\Rightarrow a_{i,j}=0\\)"));
		// This card pairs with the previous one: the lower case zeroes entries with i < j, and
		// this upper case zeroes those with i > j. For a 3×3 matrix that means a_{2,1}, a_{3,1}
		// and a_{3,2} must be 0.
		topic0.put(i++, Arrays.asList("Une matrice \\(A = \\bigl(a_{i,j}\\bigr)_{\\begin{array} {rr} i\\in \\{1,2,...,n\\} \\\\ j\\in \\{1,2,...,p\\} \\end{array}}\\) est triangulaire supérieure si et seulement si", "\\(i \\gt j \\Rightarrow a_{i,j}=0\\)") );
		topic0.put(i++, Arrays.asList("La matrice identité ou matrice unité est", "une matrice carrée avec des 1 sur la diagonale et des 0 partout ailleurs"));
		// A system whose matrix has rows (2, 1) and (1, 3) has determinant 2·3 − 1·1 = 5, which is
		// not zero, so it is a Cramer system with exactly one solution. A zero determinant falls
		// under the card at key 15 instead.
		topic0.put(i++, Arrays.asList("Un système carré d'équations linéaires, de déterminant non nul est appelé", "système de Cramer"));
		topic0.put(i++, Arrays.asList("La matrice transposée de \\(A\\) est", "une matrice obtenue en échangeant les lignes et les colonnes de A"));
		topic0.put(i++, Arrays.asList("Une matrice diagonale est", "une matrice carrée dont les coefficients en dehors de la diagonale principale sont nuls. C'est-à-dire \\(i \\neq j \\Rightarrow a_{i,j}= 0\\)"));
		topic0.put(i++, Arrays.asList("Un système  triangulaire à diagonale unité admet", "une solution unique"));
		topic0.put(i++, Arrays.asList("Une matrice carrée est", "une matrice qui a le même nombre de lignes et le même nombre de colonnes"));
		topic0.put(i++, Arrays.asList("Les éléments de la diagonale (diagonale principale) dans une matrice carrée sont", "les éléments du type \\(a_{i,i}\\)"));
		topic0.put(i++, Arrays.asList("Le coefficient \\(a_{i,j}\\) dans une matrice est", "l'intersection entre la ligne \\(i\\) et la colonne \\(j\\)"));
		// The answer carries its own precondition that A is invertible. Treating A = 2 and B = 6
		// as 1×1 matrices, A^{-1} = 1/2 and X = 6/2 = 3.
		topic0.put(i++, Arrays.asList("La solution de l'équation matricielle \\(AX = B\\) est calculée par la formule", "\\(X = A^{-1}B\\), si \\(A\\) est inversible"));
		topic0.put(i++, Arrays.asList("Un système carré de déterminant nul peut n'avoir", "aucune solution ou bien une infinité de solutions"));
		// The three cards starting here name the elementary operations. The μ ≠ 0 condition on
		// scaling keeps each step reversible, which is why the card right after them says a chain
		// of such steps gives an equivalent system.
		topic0.put(i++, Arrays.asList("L'opération élémentaire \\(L_i \\leftrightarrow L_j\\) signifie", "la permutation de deux lignes"));
		topic0.put(i++, Arrays.asList("L'opération élémentaire \\(L_i \\gets \\mu L_i\\) avec \\((\\mu\\neq0)\\) signifie", "la multiplication d'une ligne par un réel ou un complexe non nul"));
		topic0.put(i++, Arrays.asList("L'opération élémentaire \\(L_i \\gets L_i + \\lambda L_j (i \\neq j)\\) signifie", "l'addition à une ligne d'un multiple d'une autre"));
		topic0.put(i++, Arrays.asList("Etant donné un système linéaire, on obtient un système équivalent en effectuant", "une succession d'opérations élémentaires"));
		
		// Topic 1 covers complex numbers: i, algebraic form, conjugate, real and imaginary parts,
		// modulus, polynomial roots, trigonometric and exponential forms, linearization, and the
		// Euler and Moivre formulas. The reset of i restarts its keys at 0, and its 25 cards run
		// from 0 to 24.
		HashMap<Integer, List<String>> topic1 = new HashMap<Integer, List<String>>();
		i=0;		
		// i² = −1 is the base fact the next card relies on: i² + 1 = 0, so i solves x² + 1 = 0.
		topic1.put(i++, Arrays.asList("Le carré du nombre \\(i\\) est égal à", "-1") );
		topic1.put(i++, Arrays.asList("Une solution de l'équation \\(x^2 + 1 = 0\\) dans \\(C\\) est", "le nombre \\(i\\)") );
		// Expanding (a + ib)² = a² + 2abi + i²b² and using i² = −1 gives the answer. With a = 1
		// and b = 2 this is 1 − 4 + 4i = −3 + 4i. The next card only flips the sign of the 2ab
		// term.
		topic1.put(i++, Arrays.asList("Soient \\(a\\) et  \\(b\\) deux réels. La forme algébrique du nombre \\({(a + ib)}^2\\) est", "\\(a^2 - b^2 + 2abi\\)") );
		topic1.put(i++, Arrays.asList("Soient \\(a\\) et  \\(b\\) deux réels. La forme algébrique du nombre \\({(a - ib)}^2\\) est", "\\(a^2 - b^2 - 2abi\\)") );
		topic1.put(i++, Arrays.asList("Soient \\(a\\) et  \\(b\\) deux réels. La partie réelle du nombre \\((a-ib)(a+ib)\\) est", "\\(a^2+b^2\\)") );
		topic1.put(i++, Arrays.asList("Le conjugué du nombre complexe de forme algébrique \\(a+ib\\) est", "\\(a-ib\\)") );
		topic1.put(i++, Arrays.asList("Le nombre complexe \\(z\\) est réel si et seulement si", "\\(\\overline{z}=z\\)") );
		// With z = 3 + 4i, z plus its conjugate is 6, and halving gives the real part 3. On the
		// next card, z minus its conjugate is 8i, and dividing by 2i gives the imaginary part 4.
		topic1.put(i++, Arrays.asList("La partie réelle d'un nombre complexe \\(z\\) est", "\\(\\frac{z+\\overline{z}}{2}\\)") );
		topic1.put(i++, Arrays.asList("La partie imaginaire d'un nombre complexe \\(z\\) est", "\\(\\frac{z-\\overline{z}}{2i}\\)") );
		topic1.put(i++, Arrays.asList("Le nombre complexe \\(z\\) est imaginaire pur si et seulement si", "\\(\\overline{z}=-z\\)") );
		topic1.put(i++, Arrays.asList("Si la forme algébrique de \\(z\\) est  \\(z=a+ib\\), alors son module est", "\\(\\sqrt{a^2+b^2}\\)") );
		topic1.put(i++, Arrays.asList("Si un polynôme dans \\(\\mathbb{C}\\) admet une racine réelle  \\(z_0=\\alpha\\), alors on peut le factoriser par", "\\(z-\\alpha\\)") );
		topic1.put(i++, Arrays.asList("Si un polynôme dans \\(\\mathbb{C}\\) admet une racine imaginaire pure \\(z_0=\\alpha i\\), alors on peut le factoriser par", "\\(z-\\alpha i\\)") );
		topic1.put(i++, Arrays.asList("Une équation dans \\(\\mathbb{C}\\) du second degré à coefficients  réels et de discriminant négatif admet deux solutions complexes", "conjuguées") );
		topic1.put(i++, Arrays.asList("Les racines carrées d'un nombre complexe \\(Z\\) sont les solutions dans \\(\\mathbb{C}\\) de l'équation", "\\(z^2=Z\\)") );
		// Multiplying top and bottom of 1/(a + ib) by the conjugate gives (a − ib)/(a² + b²). With
		// z = 3 + 4i, a² + b² = 25, so the inverse is 3/25 − 4i/25.
		topic1.put(i++, Arrays.asList("Si la forme algébrique d'un nombre non nul \\(z\\) est \\(z=a+ib\\), alors son inverse est", " \\(\\frac{a}{a^2+b^2}-i\\frac{b}{a^2+b^2}\\)") );
		topic1.put(i++, Arrays.asList("Le module du nombre \\(e^{ix}\\) est égal à", "1") );
		topic1.put(i++, Arrays.asList("La forme \\(z=\\left|z\\right|(cos{\\theta}+i sin{\\theta})\\) d'un nombre complexe non nul est appelée", "forme trigonométrique de \\(z\\)") );
		topic1.put(i++, Arrays.asList("La forme \\(z=\\left|z\\right|e^{i\\theta}\\) d'un nombre complexe non nul est appelée", "forme exponentielle de \\(z\\)") );
		// cos² x = (1 + cos 2x)/2 follows from cos 2x = 2cos² x − 1. At x = 0 both sides equal 1.
		// The sine card that follows uses 1 − 2sin² x and gives 0 at x = 0.
		topic1.put(i++, Arrays.asList("La forme linéaire de \\({cos}^2{x}\\) est", "\\(\\frac{1}{2}+\\frac{1}{2}cos{2}x\\)") );
		topic1.put(i++, Arrays.asList("La forme linéaire de \\({sin}^2{x}\\) est", "\\(\\frac{1}{2}-\\frac{1}{2}cos{2}x\\)") );
		topic1.put(i++, Arrays.asList("Pour écrire \\(cos{n}x\\) et \\(sin{n}x\\) en fonction de \\(cos{x}\\) et \\(sin{x}\\) on utilise", "la formule de Moivre") );
		// The backslash-u escapes in this card and the next are Unicode escapes. Java converts
		// each one into a single character before compiling, so the stored text holds one plain
		// character at each of those spots, not a TeX command.
		topic1.put(i++, Arrays.asList("Soit \\(x \\in IR\\). La formule d'Euler implique que \\(cos{x}\u2004=\\)", "\\(\u2004\\frac{e^{ix}\u2004+ e^{-ix}}{2}\\)") );
		topic1.put(i++, Arrays.asList("Soit \\(x \\in IR\\). La formule d'Euler implique que \\(sin{x}\u2004=\\)", "\u2004\\(\\frac{e^{ix} - e^{-ix}}{2i}\\)") );
		topic1.put(i++, Arrays.asList("Soit \\(x \\in IR\\) et \\(n \\in Z\\). La relation de Moivre implique que \\((cos{x}+i sin{x})^n=\\)", "\\(cos{n}x + i sin{n}x\\)"));
		
		// Topic 2 covers the geometry of complex numbers through argument and modulus: affixes of
		// vectors, points and midpoints, when a number is real or purely imaginary by its
		// argument, and argument rules for inverses, squares, products and quotients. Keys run 0
		// to 19.
		HashMap<Integer, List<String>> topic2 = new HashMap<Integer, List<String>>();
		i=0;	
		topic2.put(i++, Arrays.asList("Dans un repère orthonormé \\((O;\\vec{u},\\vec{v})\\) du plan complexe, l'angle orienté \\((\\vec{u};\\vec{AB})\\) représente", "l'argument du nombre complexe \\(z_B-z_A\\)") );
		topic2.put(i++, Arrays.asList("Un nombre complexe non nul z est réel si et seulement si", "\\(arg{z}=k\\pi, k\\in\\mathbb{Z}\\)") );
		topic2.put(i++, Arrays.asList("Le nombre complexe \\(z_B-z_A\\) est l'affixe du", "vecteur \\(\\vec{AB}\\)") );
		topic2.put(i++, Arrays.asList("Le nombre complexe \\(\\frac{z_A+z_B}{2}\\) est l'affixe du", "milieu du segment \\(\\left[AB\\right]\\)") );
		topic2.put(i++, Arrays.asList("Un nombre complexe non nul \\(z\\) est imaginaire pur si et seulement si", "\\(arg{z}=\\frac{\\pi}{2}+k\\pi, k\\in\\mathbb{Z}\\)") );
		topic2.put(i++, Arrays.asList("Le module d'un nombre complexe \\(z\\) est égal à", "\\(\\sqrt{z\\overline{z}}\\)") );
		// For z = 1 + i, arg z = π/4. Its inverse (1 − i)/2 has argument −π/4, and its square 2i
		// has argument π/2 = 2·π/4, as the next card states.
		topic2.put(i++, Arrays.asList("L'argument de l'inverse de \\(z\\) est égal à", "\\(-arg{z}\\)") );
		topic2.put(i++, Arrays.asList("L'argument du carré de z est égal à", "\\(2arg{z}\\)") );
		topic2.put(i++, Arrays.asList("La différence \\(arg{z_1}-arg{z_2}\\) c'est l'argument de", "\\(\\frac{z_1}{z_2}\\)") );
		topic2.put(i++, Arrays.asList("La somme \\(arg{z_1}+arg{z_2}\\) c'est l'argument de", "\\(z_1z_2\\)") );
		topic2.put(i++, Arrays.asList("Si la forme algébrique de \\(z\\) est \\(z=a+ib\\) et \\(arg{z}=\\theta\\), alors", "\\(cos{\\theta}=\\frac{a}{\\left|z\\right|}\\) et \\(sin{\\theta}=\\frac{b}{\\left|z\\right|}\\)") );
		topic2.put(i++, Arrays.asList("L'argument d'un nombre réel strictement positif est", "0") );
		topic2.put(i++, Arrays.asList("L'argument d'un nombre complexe du type \\(a+ai\\) avec \\(a\\) réel strictement positif est", "\\(\\frac{\\pi}{4}\\)") );
		topic2.put(i++, Arrays.asList("L'argument d'un nombre complexe du type \\(a-ai\\) avec \\(a\\) réel strictement positif est", "\\(-\\frac{\\pi}{4}\\)") );
		topic2.put(i++, Arrays.asList("L'argument d'un nombre complexe du type \\(ai\\) avec \\(a\\) réel strictement positif est", "\\(\\frac{\\pi}{2}\\)") );
		topic2.put(i++, Arrays.asList("Le module d'un nombre complexe du type \\(a+ai\\) avec \\(a\\) réel strictement positif est", "\\(a\\sqrt{2}\\)") );
		// For a > 0, |a + ai√3| = a√(1 + 3) = 2a, so a = 1 gives 2. The next card's argument π/6
		// comes from a similar ratio: tan θ = a/(a√3) = 1/√3.
		topic2.put(i++, Arrays.asList("Le module d'un nombre complexe du type \\(a+ai\\sqrt{3}\\) avec \\(a\\) réel strictement positif est", "\\(2a\\)") );
		topic2.put(i++, Arrays.asList("L'argument d'un nombre complexe du type \\(a\\sqrt{3}+ai\\) avec \\(a\\) réel strictement positif est", "\\(\\frac{\\pi}{6}\\)") );
		topic2.put(i++, Arrays.asList("Si la forme algébrique de \\(z\\) est \\(z=a+ib\\), alors \\(z\\overline{z}=\\)", "\\(a^2+b^2\\)") );
		topic2.put(i++, Arrays.asList("Si la forme algébrique de \\(z\\) est \\(z=a+ib\\), alors \\(z\\) est l'affixe du point", "\\(M(a,b)\\)") );
		
		// Topic 3 applies complex ratios to plane figures: distance, oriented angles, alignment,
		// perpendicularity, loci of a moving point M, and triangle or quadrilateral shapes read
		// from quotients such as (z_C − z_A)/(z_B − z_A). Keys run 0 to 19.
		HashMap<Integer, List<String>> topic3 = new HashMap<Integer, List<String>>();
		i=0;
		topic3.put(i++, Arrays.asList("Le module \\(\\left|z_B-z_A\\right|\\) représente", "la distance \\(AB\\)") );
		topic3.put(i++, Arrays.asList("Dans un repère orthonormé \\((O;\\vec{u},\\vec{v})\\) du plan complexe, l'angle orienté \\((\\vec{AB};\\vec{CD})\\) représente", "l'argument du nombre complexe \\(\\frac{z_D-z_C}{z_B-z_A}\\)") );
		topic3.put(i++, Arrays.asList(" Si les points \\(A,B,C\\) sont alignés \\((A\\neq B,A\\neq C)\\), alors", "\\(\\frac{z_C-z_A}{z_B-z_A}\\) est réel") );
		topic3.put(i++, Arrays.asList("Si \\(\\frac{z_C-z_D}{z_B-z_A}=\\pm i\\), alors", "\\(AB=CD\\) et \\((AB)\\bot(CD)\\) où \\((A\\neq B,C\\neq D)\\)") );
		topic3.put(i++, Arrays.asList("Si le rapport \\(\\frac{z_C-z_A}{z_B-z_A} \\times \\frac{z_B-z_D}{z_C-z_D}\\) est réel, alors", "les points \\(A,B,C,D\\) sont alignés ou cocycliques") );
		topic3.put(i++, Arrays.asList("Soit \\(M\\) un point variable d'affixe \\(z\\) et \\(A\\) un point fixe. L'ensemble des points \\(M\\) tels que \\(\\left|z-z_A\\right|=r, r>0\\) est", "le cercle de centre \\(A\\) et de rayon \\(r\\)") );
		topic3.put(i++, Arrays.asList("Soit \\(M\\) un point variable d'affixe \\(z\\). \\(A\\) et \\(B\\) deux points fixes. L'ensemble des points \\(M\\) tels que \\(\\left|z-z_A\\right|=\\left|z-z_B\\right|\\) est", "la médiatrice de \\([AB]\\)") );
		topic3.put(i++, Arrays.asList("Soit \\(M\\) un point variable d'affixe \\(z\\). \\(A\\) et \\(B\\) deux points fixes. L'ensemble des points \\(M\\) tels que \\(\\arg{\\frac{z-z_A}{z-z_B}}=\\frac{\\pi}{2}[\\pi]\\) est", "le cercle de diamètre \\([AB]\\) privé de \\(A\\) et \\(B\\)") );
		topic3.put(i++, Arrays.asList("Soit \\(M\\) un point variable d'affixe \\(z\\). \\(A\\) et \\(B\\) deux points fixes. L'ensemble des points \\(M\\) tels que le nombre \\(\\frac{z-z_A}{z-z_B}\\) soit réel est", "la droite \\((AB)\\) privée de \\(B\\)") );
		// e^{iπ/3} has modulus 1 and argument π/3, so AC = AB and the angle at A is 60 degrees,
		// which makes the third side equal as well. The card at key 16 states the same result with
		// the algebraic value 1/2 + i√3/2.
		topic3.put(i++, Arrays.asList("Soit \\(ABC\\) un triangle. Si \\(\\frac{z_C-z_A}{z_B-z_A}=e^{i\\frac{\\pi}{3}}\\), alors \\(ABC\\) est", "équilatéral") );
		topic3.put(i++, Arrays.asList("Soit \\(ABC\\) un triangle. Si \\(\\frac{z_C-z_A}{z_B-z_A}=\\pm i\\), alors  \\(ABC\\) est", "rectangle isocèle en \\(A\\)") );
		topic3.put(i++, Arrays.asList("Soit \\(ABC\\) un triangle. Si \\(\\frac{z_C-z_A}{z_C-z_B}\\) est imaginaire pur, alors \\(ABC\\) est", "rectangle en \\(C\\)") );
		topic3.put(i++, Arrays.asList("Soit \\(ABC\\) un triangle. Si \\(\\left|\\frac{z_B-z_A}{z_B-z_C}\\right|=1\\), alors \\(ABC\\) est", "isocèle  en \\(B\\)") );
		topic3.put(i++, Arrays.asList("Si \\((\\vec{AB},\\vec{CD})=\\theta\\ \\left[2\\pi\\right]\\) et \\(CD=\\lambda AB\\), alors", "\\(\\frac{z_D-z_C}{z_B-z_A}=\\lambda e^{i\\theta};\\lambda\\in\\mathbb{R}_+^\\ast\\)") );
		topic3.put(i++, Arrays.asList("Si \\(z_B-z_A=z_C-z_D\\), alors", "\\(ABCD\\) est un parallélogramme") );
		topic3.put(i++, Arrays.asList("Si \\(z_B+z_A=z_C+z_D\\), alors", "\\(BCAD \\) est un parallélogramme") );
		topic3.put(i++, Arrays.asList("Soit \\(ABC\\) un triangle. Si \\(\\frac{z_C-z_A}{z_B-z_A}=\\frac{1}{2}+i\\frac{\\sqrt3}{2}\\), alors \\(ABC\\) est", "équilatéral") );
		// −1/2 + i√3/2 equals e^{i2π/3}. Modulus 1 gives AC = AB, so the triangle is isosceles at
		// A with a 120-degree apex. That is why this answer differs from the equilateral card just
		// above.
		topic3.put(i++, Arrays.asList("Soit \\(ABC\\) un triangle. Si \\(\\frac{z_C-z_A}{z_B-z_A}=-\\frac{1}{2}+i\\frac{\\sqrt3}{2}\\), alors \\(ABC\\) est", "isocèle en \\(A\\)") );
		topic3.put(i++, Arrays.asList("Soit \\(ABC\\) un triangle. Si \\(\\frac{z_C-z_A}{z_C-z_B}=e^{i\\frac{\\pi}{4}}\\), alors \\(ABC\\) est", "isocèle en \\(C\\)") );
		// i√3 has argument π/2, which gives the right angle at A, and modulus √3, which gives AC =
		// √3·AB rather than equal sides. With AB = 1, the hypotenuse BC is √(1 + 3) = 2.
		topic3.put(i++, Arrays.asList("Soit \\(ABC\\) un triangle. Si \\(\\frac{z_C-z_A}{z_B-z_A}=i\\sqrt{3}\\), alors \\(ABC\\) est", "Rectangle en \\(A\\)") );
		
		// Topic 4 covers arithmetic in Z: divisibility of a^n ± b^n, congruences, gcd by Euclid,
		// the Gauss, Fermat and Bézout theorems, number bases, primality and divisibility tests.
		// With 26 cards, keys 0 to 25, it is the largest block up to this point.
		HashMap<Integer, List<String>> topic4 = new HashMap<Integer, List<String>>();
		i=0;
		// With a = 5, b = 2 and n = 3, 125 − 8 = 117 = 3 × 39, and a − b = 3 divides it.
		topic4.put(i++, Arrays.asList("Soient \\(a, b \\in \\mathbb{Z},n \\in \\mathbb{N}\\) et \\(a \\neq b\\). Alors \\(a^n-b^n\\) est divisible par", "\\(a-b\\)") );
		// The odd-n condition appears only in the answer text. With a = 2, b = 1 and n = 3, 8 + 1
		// = 9 is divisible by 3. With n = 2, 4 + 1 = 5 is not.
		topic4.put(i++, Arrays.asList("Soient \\(a, b \\in \\mathbb{Z},n \\in \\mathbb{N}\\) et \\(a \\neq -b\\). Alors \\(a^n+b^n\\) est divisible par", "\\(a+b\\) si \\(n\\) est impair") );
		topic4.put(i++, Arrays.asList("Soient \\(a, b, c \\in \\mathbb{Z}\\) tels que \\(c|a\\) et \\(c|b\\). Alors", "\\(c|(ua+vb)\\) pour tout \\(u,v\\in\\mathbb{Z}\\)") );
		topic4.put(i++, Arrays.asList("On dit que \\(a\\) et \\(b\\) sont congrus modulo \\(n\\) si", "\\(a\\) et \\(b\\) ont le même reste dans la division euclidienne par \\(n\\)") );
		// Euclid on a = 48, b = 18: 48 = 2·18 + 12, then 18 = 1·12 + 6, then 12 = 2·6 + 0. The
		// last non-zero remainder, 6, is the gcd.
		topic4.put(i++, Arrays.asList("Lorsque \\(b\\) ne divise pas \\(a\\), le PGCD de \\(a\\) et \\(b\\) est","le dernier reste non nul obtenu par l'algorithme d'Euclide") );
		topic4.put(i++, Arrays.asList("Deux entiers naturels non nuls \\(a\\) et \\(b\\) sont premiers entre eux (ou étrangers) si","PGCD(a; b) = 1") );
		topic4.put(i++, Arrays.asList("(Soient \\(a\\),\\(b\\),\\(c \\in \\mathbb{N}^\\ast\\). Si \\(a\\) et \\(b\\) sont premiers entre eux et si \\(a|bc\\) alors \\(a|c\\)). C'est","le théorème de Gauss") );
		// With p = 5 and a = 2, 2⁴ − 1 = 15, which is divisible by 5. The next card drops the
		// coprimality condition by using a^p − a instead; for example 5⁵ − 5 = 3120 = 5 × 624.
		topic4.put(i++, Arrays.asList("(Soit \\(p\\) un nombre premier et \\(a\\) un entier naturel premier avec \\(p\\) (non divisible par \\(p\\)) alors  \\(a^{p-1}-1\\) est divisible par \\(p\\)). C'est", "le petit théorème de Fermat") );
		topic4.put(i++, Arrays.asList("Soit \\(p\\) un nombre premier et \\(a\\) un entier naturel. Alors", "\\(a^{p}-a\\) est divisible par p") );
		// For a = 12 and b = 8, d = 4, and x = 1, y = −1 give 12 − 8 = 4.
		topic4.put(i++, Arrays.asList("Soit \\(a\\) et \\(b\\) deux entiers naturels non nuls et d=PGCD(a,b). Alors" , "il existe deux entiers relatifs \\(x\\) et \\(y\\) tels que \\(ax+by=d\\)") );
		// For a = 6 and b = 4 the gcd is 2. So 6x + 4y = 10 has integer solutions, for example x =
		// 1, y = 1, while 6x + 4y = 7 has none.
		topic4.put(i++, Arrays.asList("\\(a, b\\) et \\(c\\) étant trois entiers naturels. L'équation \\(ax+by=c\\) admet des solutions entières si et seulement si", "\\(c\\) est un multiple de PGCD(a,b)") );
		topic4.put(i++, Arrays.asList("(Soient \\(a\\) et \\(b\\) deux entiers naturels non nuls. \\(a\\) et \\(b\\) sont premiers entre eux si et seulement s'il existe deux entiers relatifs \\(x\\) et \\(y\\) tels que \\(xa+yb=1\\)). C'est","le théorème de Bézout") );
		topic4.put(i++, Arrays.asList("Le système hexadécimal c'est", "le système de base 16") );
		topic4.put(i++, Arrays.asList("Le système octal c'est", "le système de base 8") );
		topic4.put(i++, Arrays.asList("Le système décimal c'est", "le système de base 10") );
		topic4.put(i++, Arrays.asList("Soit \\(a, b\\) et \\(p\\) des entiers naturels non nuls tels que \\(p\\) est premier et \\(p|ab\\). Alors", "\\(p|a\\) ou \\(p|b\\)") );
		// For n = 97, the primes whose square is at most 97 are 2, 3, 5 and 7. None of them
		// divides 97, so 97 is prime. The test stops at 7 because 11² = 121 exceeds 97.
		topic4.put(i++, Arrays.asList("Si un entier naturel \\(n\\) n'est divisible par aucun nombre premier dont le carré lui est inférieur ou égal, alors", "\\(n\\) est premier") );
		topic4.put(i++, Arrays.asList("Un nombre entier naturel \\(p\\) est premier", "s'il possède exactement deux diviseurs positifs: 1 et \\(p\\) lui-même") );
		// With a = 4 and b = 6, the PPCM 12 times the PGCD 2 gives 24, which equals 4 × 6.
		topic4.put(i++, Arrays.asList("Soit \\(a\\) et \\(b\\) deux entiers naturels non nuls. Alors PPCM(a,b) \\(\\times\\) PGCD(a,b)=", "\\(ab\\)") );
		// For 1316, the last two digits form 16, which is divisible by 4, and indeed 1316 = 4 ×
		// 329.
		topic4.put(i++, Arrays.asList("Un nombre est divisible par 4 si", "le nombre formé par ses deux derniers chiffres l’est aussi") );
		// For 738, the digit sum 7 + 3 + 8 = 18 is divisible by 9, and indeed 738 = 9 × 82.
		topic4.put(i++, Arrays.asList("Un nombre est divisible par 9 si", "la somme des chiffres qui le composent l’est aussi") );
		// For 2728, counting from the right, the odd ranks hold 8 and 7 (sum 15) and the even
		// ranks hold 2 and 2 (sum 4). The difference 11 is divisible by 11, and indeed 2728 = 11 ×
		// 248.
		topic4.put(i++, Arrays.asList("Un nombre est divisible par 11 si", "la différence de la somme des chiffres de rang impair et de la somme des chiffres de rangs pair (en partant de la droite ) l’est aussi") );
		// For 91, 9 tens minus twice the unit 1 gives 9 − 2 = 7, which is divisible by 7, and
		// indeed 91 = 7 × 13. The rule holds because (10a + b) − 10(a − 2b) = 21b.
		topic4.put(i++, Arrays.asList("Un nombre est divisible par 7 si", "le nombre de dizaines diminué du double du chiffre des unités l’est aussi") );
		// For 91 again, 9 + 4 × 1 = 13, and 91 = 13 × 7. The rule holds because 4(10a + b) − (a +
		// 4b) = 39a, a multiple of 13.
		topic4.put(i++, Arrays.asList("Un nombre est divisible par 13 si", "le nombre de dizaines augmenté de 4 fois le chiffre des unités l’est aussi") );
		// The bracket in these two answers is the modulus notation from the congruence card at key
		// 3. a ≡ 0 [b] means a leaves remainder 0 when divided by b; for example 12 ≡ 0 [4].
		topic4.put(i++, Arrays.asList("Un nombre a est divisible par b si", "\\(a\\equiv0\\left[b\\right]\\)") );
		topic4.put(i++, Arrays.asList("Un nombre b est un multiple de a si", "\\(b\\equiv0\\left[a\\right]\\)") );
		
		// Topic 5 defines sequence vocabulary: increasing, decreasing, constant, monotone,
		// bounded, periodic, convergent and divergent, arithmetic and geometric, plus the squeeze
		// and adjacent-sequence results. Keys run 0 to 19.
		HashMap<Integer, List<String>> topic5 = new HashMap<Integer, List<String>>();
		i=0;
		topic5.put(i++, Arrays.asList("Si pour tout entier naturel \\(n ; U_{n+1}-U_n\\ge 0\\), on dit que la suite (\\(U_n\\)) est", "croissante") );
		topic5.put(i++, Arrays.asList("Si pour tout entier naturel \\(n ; U_{n+1}-U_n>0\\), on dit que la suite (\\(U_n\\)) est", "strictement croissante") );
		topic5.put(i++, Arrays.asList("Si pour tout entier naturel \\(n ; U_{n+1}-U_n\\le 0\\), on dit que la suite (\\(U_n\\)) est", "décroissante") );
		topic5.put(i++, Arrays.asList("Si pour tout entier naturel \\(n ; U_{n+1}-U_n=0\\), on dit que la suite (\\(U_n\\)) est", "constante") );
		topic5.put(i++, Arrays.asList("Si la suite (\\(U_n\\)) est croissante  ou décroissante, on dit qu'elle est", "monotone") );
		topic5.put(i++, Arrays.asList("S'il existe un réel \\(M\\) tel que pour tout entier naturel \\(n\\), on ait \\(U_n \\le M\\), alors la suite (\\(U_n\\)) est", "majorée") );
		topic5.put(i++, Arrays.asList("S'il existe un réel \\(m\\) tel que pour tout entier naturel \\(n\\), on ait \\(U_n \\ge m\\), alors la suite (\\(U_n\\)) est", "minorée") );
		topic5.put(i++, Arrays.asList("Si la suite (\\(U_n\\)) est à la fois majorée et minorée,", "alors elle est dite bornée") );
		// With U_n = (−1)^n, T = 2 gives U_{n+2} = U_n for every n, so the sequence is periodic
		// with period 2.
		topic5.put(i++, Arrays.asList("S'il existe un entier naturel \\(T\\) non nul tel que pour tout entier naturel \\(n ; {{U}_{n+T}}=U_n\\), alors la suite (\\(U_n\\)) est appelée suite", "périodique") );
		topic5.put(i++, Arrays.asList("Si la suite (\\(U_n\\)) possède une limite finie, on dit qu'elle est", "convergente") );
		topic5.put(i++, Arrays.asList("Si la suite (\\(U_n\\)) n'pas de limite ou possède une limite infinie, alors elle est", "divergente") );
		topic5.put(i++, Arrays.asList("S'il existe un réel \\(r\\) tel que pour tout entier naturel \\(n\\), on ait \\(U_{n+1}-U_n=r\\), alors la suite (\\(U_n\\)) est appelée suite", "arithmétique de raison \\(r\\)") );
		topic5.put(i++, Arrays.asList("S'il existe un réel \\(q\\) tel que pour tout entier naturel \\(n\\), on ait \\(U_{n+1}=q U_n\\), alors la suite (\\(U_n\\)) est appelée suite", "géométrique de raison \\(q\\)") );
		// With 3, 7 and 11 from an arithmetic sequence of difference 4, 3 + 11 = 14 = 2 × 7. The
		// geometric case on the next card works with 2, 6, 18: 6² = 36 = 2 × 18.
		topic5.put(i++, Arrays.asList("Si \\(a, b\\) et \\(c\\) sont trois termes consécutifs d'une suite arithmétique, alors", "\\(a+c=2b\\)") );
		topic5.put(i++, Arrays.asList("Si \\(a, b\\) et \\(c\\) sont trois termes consécutifs d'une suite géométrique, alors", "\\({{b}^{2}}=ac\\)") );
		topic5.put(i++, Arrays.asList("Si, à partir d'un certain rang, \\(U_n\\le {{V}_{n}}\\le {{W}_{n}}\\), et si  \\(\\lim\\limits_{n\\to +\\infty }U_n=\\lim\\limits_{n\\to +\\infty }{{W}_{n}}=\\ell \\), alors", "\\(\\lim\\limits_{n\\to +\\infty }{{V}_{n}}=\\ell \\)") );
		topic5.put(i++, Arrays.asList("Toute suite \\((U_n)\\) définie par \\(U_n = a n + b\\) (où \\(\\mathbf{a},\\mathbf{b}\\in \\mathbb{R}\\)) est une suite", "arithmétique de raison a") );
		topic5.put(i++, Arrays.asList("Si, à partir d'un certain rang, \\(\\left| U_n-\\ell  \\right|\\le {{\\alpha }_{n}}\\), et si  \\(\\lim\\limits_{n\\to +\\infty }{{\\alpha }_{n}}=0\\), alors", "\\(\\lim\\limits_{n\\to +\\infty }U_n=\\ell \\)") );
		topic5.put(i++, Arrays.asList("Deux suites dont l'une est croissante, l'autre est décroissante et qui convergent vers la même limite sont dites", "adjacentes") );
		topic5.put(i++, Arrays.asList("Si, \\(\\lim\\limits_{n\\to +\\infty }\\left| {{W}_{n}}-\\ell  \\right|=0\\), alors", "\\(\\lim\\limits_{n\\to +\\infty }{{W}_{n}}=\\ell \\)") );
		
		// Topic 6 holds numeric exercises on sequences whose answers are single values, so each
		// answer can be checked by hand. Keys run 0 to 19.
		HashMap<Integer, List<String>> topic6 = new HashMap<Integer, List<String>>();
		i=0;
		topic6.put(i++, Arrays.asList("La suite \\(({{U}_{n}})\\) définie pour tout entier \\(n\\) par \\({{U}_{n}}=\\frac{1}{{{n}^{2}}+1}\\) est une suite", "ni arithmétique, ni géométrique") );
		topic6.put(i++, Arrays.asList("Une suite \\(({{U}_{n}})\\) telle que  pour tout entier \\(n\\) : \\({{U}_{n+1}}=\\frac{1}{5}{{U}_{n}}\\) est une suite géométrique de raison", "\\(\\frac{1}{5}\\)") );
		// Geometric with ratio 3: U₃ = U₁·3², so U₁ = 18/9 = 2.
		topic6.put(i++, Arrays.asList("Soit \\(({{U}_{n}})\\) une suite géométrique de raison 3 telle que \\({{U}_{3}}=18\\); alors \\({{U}_{1}}=\\)", "2") );
		// Arithmetic with difference 5: U₅ = U₁ + 4·5, so U₁ = 27 − 20 = 7.
		topic6.put(i++, Arrays.asList("Soit \\(({{U}_{n}})\\) une suite arithmétique de raison 5 telle que \\({{U}_{5}}=27\\); alors \\({{U}_{1}}=\\)", "7") );
		// Arithmetic with difference 3: U₁₀ = U₁ + 9·3, so U₁ = 31 − 27 = 4.
		topic6.put(i++, Arrays.asList("Soit \\(({{U}_{n}})\\) une suite arithmétique de raison 3 telle que \\({{U}_{10}}=31\\); alors \\({{U}_{1}}=\\)", "4") );
		topic6.put(i++, Arrays.asList("La suite \\(({{U}_{n}})\\) définie pour tout entier \\(n\\) par \\({{U}_{n}}=5n-3\\) est une suite arithmétique de raison", "5") );
		topic6.put(i++, Arrays.asList("La suite \\(({{U}_{n}})\\) définie pour tout entier \\(n\\) par \\({{U}_{n}}=\\frac{1}{5}\\times {{3}^{n}}\\) est une suite géométrique de raison", "3") );
		// Rewriting U_{n+1} − U_n + 3 = 0 as U_{n+1} − U_n = −3 shows the constant difference −3.
		topic6.put(i++, Arrays.asList("La suite \\(({{U}_{n}})\\) qui vérifie pour tout entier \\(n\\) par \\({{U}_{n+1}}-{{U}_{n}}+3=0\\) est une suite arithmétique de raison", "-3") );
		// |U_n + 2| is |U_n − (−2)|, bounded by 1/n², which tends to 0. That is the rule at topic
		// 5 key 17, so the limit is −2.
		topic6.put(i++, Arrays.asList("Si pour tout \\(n \\ge 10, \\left| {{U}_{n}}+2 \\right|\\le \\frac{1}{{{n}^{2}}}\\) alors \\(({{U}_{n}})\\) converge vers", "-2") );
		// Terms U₈ through U₁₃ inclusive number 13 − 8 + 1 = 6.
		topic6.put(i++, Arrays.asList("Le nombre de termes dans la somme \\(S={{U}_{8}}+{{U}_{9}}+...+{{U}_{13}}\\) est", "6") );
		// Dividing top and bottom by n² leaves (1 + 1/n − 1/n²)/(1 + 2/n²), which tends to 1.
		topic6.put(i++, Arrays.asList("La suite \\(({{U}_{n}})\\) définie pour tout entier \\(n\\) par \\({{U}_{n}}=\\frac{{{n}^{2}}+n-1}{{{n}^{2}}+2}\\) converge vers", "1") );
		// U₇ − U₄ = 3r, so 3r = −27 − (−15) = −12 and r = −4.
		topic6.put(i++, Arrays.asList("Soit \\(({{U}_{n}})\\) une suite arithmétique telle que \\({{U}_{4}}=-15\\) et \\({{U}_{7}}=-27\\). Alors la raison r de cette suite est é gale à", "-4") );
		// U₄ = U₁·q³ gives q³ = −58/464 = −1/8, so q = −1/2.
		topic6.put(i++, Arrays.asList("On considère la suite géométrique \\(({{U}_{n}})\\) telle que \\({{U}_{1}}=464\\) et \\({{U}_{4}}=-58\\), alors la raison q de cette suite est :", "\\(-\\frac{1}{2}\\)") );
		topic6.put(i++, Arrays.asList("La limite  d'une suite géométrique de raison 2 et de premier terme \\({{U}_{0}}=-2\\) est", "\\(-\\infty\\)") );
		topic6.put(i++, Arrays.asList("La limite  d'une suite géométrique de raison 4 et de premier terme \\({{U}_{0}}=5\\) est", "\\(+\\infty\\)") );
		topic6.put(i++, Arrays.asList("La limite  d'une suite géométrique de raison \\(-\\frac{1}{2}\\) et de premier terme \\({{U}_{0}}=-2\\) est", "0") );
		// Increasing and bounded above by 2020 combines the monotone and bounded notions from
		// topic 5, which makes the sequence convergent.
		topic6.put(i++, Arrays.asList("On considère la suite numérique \\(({{U}_{n}})\\)  croissante vérifiant pour tout entier \\(n\\) :  \\({{U}_{n}}\\le 2020\\). Alors \\(({{U}_{n}})\\) est", "convergente") );
		topic6.put(i++, Arrays.asList("On considère la suite numérique \\(({{U}_{n}})\\)  vérifiant pour tout entier \\(n\\) :  \\({{U}_{n}}\\ge {{n}^{2}}\\). Alors \\(({{U}_{n}})\\) est", "divergente") );
		// U₁ = 1/3 + 4 = 13/3, and U₂ = 13/9 + 4 = 49/9.
		topic6.put(i++, Arrays.asList("On considère la suite \\(({{U}_{n}})\\) définie par : \\(U_0=1\\) et, pour tout nombre entier naturel n, \\(U_{n+1}=\\frac{1}{3} U_n + 4\\).Alors \\(U_2=\\)", "\\(\\frac{49}{9}\\)") );
		// U₁ = (1 + 1)/(3 − 1) = 1, U₂ = (1 − 1)/(3 + 1) = 0, and U₃ = (1 − 0)/(3 + 0) = 1/3.
		topic6.put(i++, Arrays.asList("On considère la suite \\(({{U}_{n}})\\)définie par : \\(U_0=-1\\) et, pour tout nombre entier naturel n, \\(U_{n+1}=\\frac{1-U_n}{3+U_n}\\). Alors \\(U_3=\\)", "\\(\\frac{1}{3}\\)") );

		// Topic 7 covers limits of polynomials and rational functions at infinity, continuity and
		// extension by continuity, intermediate values, bijections and their inverses, inflection
		// points and tangents. It has 23 cards, keys 0 to 22.
		HashMap<Integer, List<String>> topic7 = new HashMap<Integer, List<String>>();
		i=0;
		topic7.put(i++, Arrays.asList("La limite d'un polynôme à l'infini c'est", "la limite de son terme dominant à l'infini") );
		// For (3x² + 5x − 1)/(7x² + 1), the quotient of highest-degree terms is 3x²/7x² = 3/7.
		// That is the same value as topic 10 key 9.
		topic7.put(i++, Arrays.asList("La limite d'une fonction rationnelle à l'infini c'est", "la limite du quotient simplifié des termes de plus haut degré à l'infini") );
		topic7.put(i++, Arrays.asList("Si \\(f\\) est une fonction dérivable sur un intervalle \\(I\\), alors", "\\(f\\) est continue sur \\(I\\)") );
		topic7.put(i++, Arrays.asList("Soit \\(f\\) une fonction  numérique définie sur un intervalle ouvert \\(I\\) contenant \\(a\\), alors \\(f\\) est continue au point \\(a\\) si", "\\(\\lim\\limits_{x\\to a}f(x)=f(a)\\)") );
		// This prompt uses $$ … $$ display delimiters, while the cards around it use \( … \), so
		// its two one-sided limits are stored as a display formula rather than inline text.
		topic7.put(i++, Arrays.asList("Si $$\\lim\\limits_{x\\to {a^-}}f(x)=\\lim\\limits_{x\\to {a^+}}f(x)=f(a)$$", "alors \\(f\\) est continue au point \\(a\\)") );
		topic7.put(i++, Arrays.asList("Les fonctions polynômes, la fonction sinus, la fonction cosinus sont", "continues sur \\(\\mathbb{R}\\)") );
		topic7.put(i++, Arrays.asList("On dit qu'une fonction \\(f\\) admet un prolongement par continuité au point \\(a\\) si :", "\\(f\\) n'est pas définie en \\(a\\) ; et \\(f\\) admet une limite finie \\(\\ell\\) en \\(a\\)") );
		topic7.put(i++, Arrays.asList("L'image d'un intervalle par une fonction continue", "est un intervalle") );
		topic7.put(i++, Arrays.asList("Soit \\(f\\) une fonction continue sur un intervalle et \\(J=f(I)\\), alors pour tout réel \\(m\\) de \\(J\\), l'équation \\(f(x)=m\\)", "admet au moins une solution dans \\(I\\)") );
		topic7.put(i++, Arrays.asList("Soit \\(f\\) une fonction continue sur un segment \\([a,b]\\). Pour tout réel \\(k\\) compris entre \\(f(a)\\) et \\(f(b)\\), l'équation \\(f(x) = k\\)", "admet au moins une solution dans \\([a,b]\\)") );
		// With f(x) = x² − 2 on [1, 2], f(1)·f(2) = (−1)(2) = −2 ≤ 0, so f(x) = 0 has a root in
		// that segment, namely √2.
		topic7.put(i++, Arrays.asList("Soit \\(f\\) une fonction continue sur un segment \\([a,b]\\). Si \\(f(a)\\cdot f(b)\\le 0\\), alors l'équation \\(f(x)=0\\) admet au moins", "une solution dans \\([a,b]\\)") );
		topic7.put(i++, Arrays.asList("Soit \\(f\\) une fonction continue et strictement monotone sur un intervalle \\(I\\). Si \\(J=f(I)\\), alors :", "\\(f\\) est une bijection de \\(I\\) sur \\(J\\)") );
		topic7.put(i++, Arrays.asList("Soit \\(f\\) une  fonction strictement croissante  bijective de \\(I\\) sur \\(J\\), alors sa réciproque \\({{f}^{-1}}\\) est", "strictement croissante  sur \\(J\\)") );
		topic7.put(i++, Arrays.asList("Soit \\(f\\) une fonction strictement décroissante  bijective de \\(I\\) sur \\(J\\), alors sa réciproque \\({{f}^{-1}}\\) est","strictement décroissante  sur \\(J\\)") );
		topic7.put(i++, Arrays.asList("Les courbes représentatives d'une fonction bijective \\(f\\) et sa réciproque \\({{f}^{-1}}\\) dans un repère orthonormé, sont symétriques l'une de l'autre","dans la symétrie orthogonale par rapport à la droite \\(y=x\\)") );
		topic7.put(i++, Arrays.asList("Lorsque la courbe \\(C\\) d'une fonction \\(f\\) traverse sa tangente en un point \\(A\\), alors \\(A\\) est appelé","un point d'inflexion de la courbe \\(C\\)") );
		topic7.put(i++, Arrays.asList("Le changement de positions relatives de la courbe d'une fonction  et sa tangente au point de contact implique l'existence d'un point", " d'inflexion de la courbe \\(C\\)") );
		topic7.put(i++, Arrays.asList("Soit \\(f\\) une fonction dérivable sur \\({{D}_{f}}\\). Si la dérivée première f' s'annule sans changer de signe en un point, alors", "la courbe de \\(f\\) admet un point d'inflexion") );
		topic7.put(i++, Arrays.asList("Soit \\(f\\) une fonction dérivable sur \\({{D}_{f}}\\). Si la dérivée seconde  f'' s'annule et change de signe en un point, alors la courbe de \\(f\\)", "admet un point d'inflexion") );
		topic7.put(i++, Arrays.asList("Soit \\(f\\) une fonction dérivable sur \\({{D}_{f}}\\) et \\(a\\in {{D}_{f}}\\), alors la courbe de f", "possède une tangente au point \\(M\\) d'abscisse \\(a\\)") );
		topic7.put(i++, Arrays.asList("Soit \\(f\\) une fonction continue strictement croissante sur un intervalle et \\(J=f(I)\\), alors pour tout réel \\(m\\) de \\(J\\), l'équation \\(f(x)=m\\)", "admet une unique solution dans \\(I\\)") );
		topic7.put(i++, Arrays.asList("Soit \\(f\\) une fonction continue sur \\({{D}_{f}}\\). L'équation \\(f(x)=0\\) admet une unique solution dans \\({{D}_{f}}\\), si", "\\(f\\) change de signe une seule fois sur \\({{D}_{f}}\\)") );
		topic7.put(i++, Arrays.asList("Si \\(u\\) est une fonction dérivable en \\({x_0}\\), alors \\(\\lim\\limits_{x\\to {x_0}}\\frac{u(x)-u({{x}_{0}})}{x-{{x}_{0}}}=\\)","\\(u'({{x}_{0}})\\)") );

		// Topic 8 covers reading a curve C_f: crossings with the axes, symmetry axes and centres,
		// even and odd functions, vertical, horizontal and oblique asymptotes, parabolic branches
		// and position relative to a line. Keys run 0 to 20.
		HashMap<Integer, List<String>> topic8 = new HashMap<Integer, List<String>>();
		i=0;
		topic8.put(i++, Arrays.asList("S'il existe des solutions de l'équation \\(f(x)=0\\) dans \\(D_f\\), alors", "la courbe \\(C_f\\) coupe \\((Ox)\\)") );
		topic8.put(i++, Arrays.asList("La courbe \\(C_f\\) coupe \\((Oy)\\) au point", "\\((0,f(0))\\) si \\(0\\in {{D}_{f}}\\)") );
		topic8.put(i++, Arrays.asList("Si, pour tout \\(x\\in {{D}_{f}}\\), on a \\(2a-x\\in {{D}_{f}}\\) et\\(f(2a-x)=f(x)\\), alors, \\(C_f\\) admet", "la droite d'équation \\(x=a\\) comme axe de symétrie") );
		// With f(x) = 1/(x − 1) + 2, a = 1 and b = 2: f(2 − x) = 1/(1 − x) + 2 = 2 − 1/(x − 1) = 4
		// − f(x) = 2b − f(x). So (1, 2) is the centre of symmetry.
		topic8.put(i++, Arrays.asList("Si, pour tout \\(x\\in {{D}_{f}}\\), on a \\(2a-x\\in {{D}_{f}}\\) et \\(f(2a-x)=2b-f(x)\\), alors, \\(C_f\\) admet", "le point \\(M(a,b)\\) comme centre  de symétrie") );
		topic8.put(i++, Arrays.asList("Si, pour tout \\(x\\in {{D}_{f}}\\), on a \\(-x\\in {{D}_{f}}\\) et\\(f(-x)=f(x)\\), alors, \\(C_f\\) admet", "l'axe \\((Oy)\\) comme axe de symétrie") );
		topic8.put(i++, Arrays.asList("Si, pour tout \\(x\\in {{D}_{f}}\\), on a \\(-x\\in {{D}_{f}}\\) et\\(f(-x)=-f(x)\\), alors, \\(C_f\\) admet", "l'origine \\(O\\) comme centre de symétrie") );
		topic8.put(i++, Arrays.asList("Si, pour tout \\(x\\in {{D}_{f}}\\), on a \\(-x\\in {{D}_{f}}\\) et\\(f(-x)=f(x)\\), alors", "\\(f\\) est une fonction  paire") );
		topic8.put(i++, Arrays.asList("Si, pour tout \\(x\\in {{D}_{f}}\\), on a \\(-x\\in {{D}_{f}}\\) et\\(f(-x)=-f(x)\\), alors", "\\(f\\) est une fonction impaire") );
		topic8.put(i++, Arrays.asList("La courbe \\(C_f\\) admet une asymptote verticale d'équation \\(x=a\\) si", "\\(\\lim\\limits_{x\\to a}f(x)=\\pm \\infty \\)") );
		topic8.put(i++, Arrays.asList("La courbe \\(C_f\\) admet une asymptote horizontale d'équation \\(y=a\\) si", "\\(\\lim\\limits_{x\\to \\pm \\infty }f(x)=a\\)") );
		// For f(x) = 2x + 1 + 1/x, f(x) − (2x + 1) = 1/x tends to 0 at ±∞, so y = 2x + 1 is an
		// oblique asymptote.
		topic8.put(i++, Arrays.asList("La courbe \\(C_f\\) admet une asymptote oblique d'équation \\(y=ax+b\\) si", "\\(\\lim\\limits_{x\\to \\pm \\infty }\\left( f(x)-(ax+b) \\right)=0\\)") );
		// The three cards starting here sort behaviour at +∞ by the limit of f(x)/x. For f(x) = x²
		// it tends to +∞, giving direction (Oy). For f(x) = √x it tends to 0, giving direction
		// (Ox).
		topic8.put(i++, Arrays.asList("Si \\(\\lim\\limits_{x\\to +\\infty }f(x)=\\pm \\infty \\) et \\(\\lim\\limits_{x\\to +\\infty }\\frac{f(x)}{x}=\\pm \\infty \\), alors", "\\(C_f\\) admet une branche parabolique de direction \\((Oy)\\)") );
		topic8.put(i++, Arrays.asList("Si \\(\\lim\\limits_{x\\to +\\infty }f(x)=\\pm \\infty \\) et \\(\\lim\\limits_{x\\to +\\infty }\\frac{f(x)}{x}=0\\), alors","C admet une branche parabolique de direction \\((Ox)\\)") );
		topic8.put(i++, Arrays.asList("Si \\(\\lim\\limits_{x\\to +\\infty }f(x)=\\pm \\infty \\), \\(\\lim\\limits_{x\\to +\\infty }\\frac{f(x)}{x}=a\\), \\(a\\ne 0\\) et \\(\\lim\\limits_{x\\to +\\infty }\\left( f(x)-ax \\right)=\\infty \\), alors","\\(C_f\\) admet une branche parabolique de direction \\(y=ax\\)") );
		topic8.put(i++, Arrays.asList("Si \\(f(x)-(ax+b)\\ge 0\\) pour tout \\(x\\in {{D}_{f}}\\), alors","\\(C_f\\) est située au dessus de la droite \\(y=ax+b\\)") );
		topic8.put(i++, Arrays.asList("Si \\(\\lim\\limits_{x\\to +\\infty }(f(x)-ax)=b\\), avec \\(b\\in \\mathbb{R}\\), alors \\(C\\) admet une asymptote oblique", "d'équation \\(y=ax+b\\)") );
		topic8.put(i++, Arrays.asList("Si \\(f(x)=ax+b+\\varphi (x),\\quad\\) avec \\(a\\ne 0\\) et \\(\\lim\\limits_{x\\to +\\infty }\\varphi (x)=0\\), alors", "la droite d'équation \\(y=ax+b\\) est une asymptote oblique à \\(C_f\\)") );
		topic8.put(i++, Arrays.asList("Le nombre d'asymptotes verticales à une courbe de fonction", "peut être infini") );
		topic8.put(i++, Arrays.asList("Le nombre d'asymptotes horizontales à une courbe de fonction","peut être 2 au maximum") );
		topic8.put(i++, Arrays.asList("Si \\(f(x)-(ax+b)\\le 0\\) pour tout \\(x\\in {{D}_{f}}\\), alors","\\(C_f\\) est située en dessous de la droite \\(y=ax+b\\)") );
		topic8.put(i++, Arrays.asList("Si l'équation \\(f(x)=a\\) admet une solution dans \\(D_f\\), alors", "la courbe \\(C_f\\)coupe la droite d'équation \\(y=a\\)") );

		// Topic 9 covers tangents and derivative values, symmetry conditions stated from the curve
		// side, and how C_g relates to C_f under reflection, translation, absolute value and
		// inverse. Keys run 0 to 20.
		HashMap<Integer, List<String>> topic9 = new HashMap<Integer, List<String>>();
		i=0;
		topic9.put(i++, Arrays.asList("Si \\(f\\) est une fonction dérivable en \\(x_0\\), alors", "\\(C_f\\) admet une tangente en \\({{M}_{0}}({{x}_{0}},f({{x}_{0}}))\\)") );
		// For f(x) = x² at x₀ = 1, f'(1) = 2 and f(1) = 1, so the tangent is y = 2(x − 1) + 1 = 2x
		// − 1.
		topic9.put(i++, Arrays.asList("Si \\(f\\) est une fonction dérivable en \\(x_0\\), alors l'équation de la tangente à au point \\({{M}_{0}}\\) d'abscisse \\({{x}_{0}}\\) est", "\\(y=f'({{x}_{0}})(x-{{x}_{0}})+f({{x}_{0}})\\)") );
		topic9.put(i++, Arrays.asList("Si la tangente \\(D\\) à \\(C_f\\) au point d’abscisse \\(x_0\\) est parallèle à la droite d'équation \\(y=\\mu x+\\delta \\), alors", "\\(f'({{x}_{0}})=\\mu \\)") );
		// For a line of slope μ = 2, a perpendicular tangent needs f'(x₀) = −1/2, since 2 × (−1/2)
		// = −1. μ ≠ 0 is required because no finite slope is perpendicular to a horizontal line.
		topic9.put(i++, Arrays.asList("Si la tangente \\(D\\) à \\(C_f\\) au point d’abscisse \\(x_0\\) est perpendiculaire à la droite d'équation \\(y=\\mu x+\\delta \\) et \\(\\mu \\neq 0\\), alors", "\\(\\mu f'({{x}_{0}})=-1\\)") );
		topic9.put(i++, Arrays.asList("Si la tangente \\(D\\) à \\(C_f\\) au point d’abscisse \\(x_0\\) est horizontale, alors", "\\(f'({{x}_{0}})=0\\)") );
		topic9.put(i++, Arrays.asList("Si \\(\\lim\\limits_{x\\to {{x}_{0}}}\\frac{f\\left( x \\right)-f\\left( {{x}_{0}} \\right)}{x-{{x}_{0}}}=+\\infty \\), alors","\\(C_f\\) admet une tangente verticale d'équation \\(x={{x}_{0}}\\)") );
		topic9.put(i++, Arrays.asList("Si la tangente \\(D\\) à \\(C_f\\) au point \\(M_0\\) d'abscisse \\(x_0\\) a pour équation  \\(y=ax+b\\), alors", "\\(f'({{x}_{0}})=a\\)") );
		topic9.put(i++, Arrays.asList("Le coefficient directeur  de la tangente \\(D\\) à \\(C_f\\) au point d'abscisse \\(a\\) est", "\\(f'(a)\\)") );
		topic9.put(i++, Arrays.asList("Si la droite d'équation \\(x=a\\) est un axe de symétrie de \\(C_f\\), alors", "pour tout \\(x \\in D_f\\), on a \\(2a-x\\in {{D}_{f}}\\) et\\(f(2a-x)=f(x)\\)") );
		topic9.put(i++, Arrays.asList("Si le point \\(M(a,b)\\) est un centre  de symétrie de \\(C_f\\), alors", "pour tout \\(x\\in {{D}_{f}}\\), on a \\(2a-x\\in {{D}_{f}}\\) et \\(f(2a-x)=2b-f(x)\\)") );
		topic9.put(i++, Arrays.asList("Si \\(f\\) est une fonction paire, alors", "\\(C_f\\) admet l'axe \\((Oy)\\) comme axe de symétrie") );
		topic9.put(i++, Arrays.asList("Si \\(f\\) est une fonction impaire, alors", "\\(C_f\\) admet l'origine \\(O\\) comme centre de symétrie") );
		// With f(x) = e^x, g(x) = f(−x) = e^{−x} is its mirror across (Oy). The later card with g
		// = −f(−x) combines both reflections into the point symmetry about O.
		topic9.put(i++, Arrays.asList("Si \\(g(x)=f(-x)\\), alors", "la courbe \\(C_f\\) est symétrique à \\(C_g\\) par rapport à l'axe \\((Oy)\\)") );
		topic9.put(i++, Arrays.asList("Si \\(g(x)=-f(x)\\), alors", "la courbe \\(C_f\\) est symétrique à \\(C_g\\) par rapport à l'axe \\((Ox)\\)") );
		// Here the quadrupled backslash in the source stores \\, the row break inside the align
		// environment, so the translation vector is written as a column with 0 above q.
		topic9.put(i++, Arrays.asList("Si \\(g(x)=f(x)+q\\), où \\(q\\) est une constante, alors", "la courbe \\(C_g\\) est l'image de \\(C_f\\) par la translation du vecteur \\(\\left( \\begin{align} & 0 \\\\ & q \\ \\end{align} \\right)\\)") );
		topic9.put(i++, Arrays.asList("Si \\(g(x)=f(x-q)\\), où \\(q\\) est une constante, alors", "la courbe \\(C_g\\) est l'image de \\(C_f\\) par la translation du vecteur \\(\\left( \\begin{align} & q \\\\ & 0 \\ \\end{align} \\right)\\)") );
		topic9.put(i++, Arrays.asList("Si \\(g(x)=-f(-x)\\), alors", "la courbe \\(C_f\\) est symétrique à \\(C_g\\) par rapport à l'origine \\(O\\)") );
		// This card and the next split |f| into two parts. Where f(x) ≥ 0 the curves coincide;
		// where f(x) ≤ 0, C_g is the reflection of C_f across (Ox). For f(x) = x − 1 at x = 0, f
		// gives −1 and g gives 1.
		topic9.put(i++, Arrays.asList("Si \\(g(x)=|f(x)|\\), alors", " la partie de la courbe \\(C_g\\) confondue avec \\(C_f\\) correspond aux cas où \\(f(x)\\ge 0\\)") );
		topic9.put(i++, Arrays.asList("Si \\(g(x) = |f(x)|\\), alors la partie de la courbe \\(C_g\\) symétrique à \\(C_f\\) par rapport à", "\\((Ox)\\) correspond aux cas où \\(f(x)\\le 0\\)") );
		topic9.put(i++, Arrays.asList("Si \\(g(x)=f^{-1}(x)\\), alors", "la courbe \\(C_g\\) est l'image de \\(C_f\\) par la réflexion d'axe \\(y=x\\)") );
		// With p = 2, q = 3 and f(x) = x², g(x) = (x − 2)² + 3 moves the vertex from (0, 0) to (2,
		// 3).
		topic9.put(i++, Arrays.asList("Si \\(g(x)=f(x-p)+q\\), où \\(p\\) et \\(q\\) sont des constantes, alors", "la courbe \\(C_g\\) est l'image de \\(C_f\\) par la translation de vecteur \\(\\left( \\begin{align} & p \\\\ & q \\ \\end{align} \\right)\\)") );

		// Topic 10 holds limit exercises on rational, trigonometric and root expressions, each
		// answered by a single value or a signed infinity. Keys run 0 to 20.
		HashMap<Integer, List<String>> topic10 = new HashMap<Integer, List<String>>();
		i=0;
		// The first three cards rest on sin x/x → 1, tan x/x → 1 and (1 − cos x)/x² → 1/2 at 0.
		// Several later trigonometric cards reduce to these. For example sin 5x/sin 7x becomes
		// (5x/7x)·1 = 5/7.
		topic10.put(i++, Arrays.asList("\\(\\lim\\limits_{x\\to 0}\\frac{2\\sin x}{x}=\\)", "2") );
		topic10.put(i++, Arrays.asList("\\(\\lim\\limits_{x\\to 0}\\frac{\\tan x}{x}=\\)", "1") );
		topic10.put(i++, Arrays.asList("\\(\\lim\\limits_{x\\to 0}\\frac{1-\\cos x}{{{x}^{2}}}=\\)", "\\(\\frac{1}{2}\\)") );
		topic10.put(i++, Arrays.asList("\\(\\lim\\limits_{x\\to 0^+}\\frac{1}{x}=\\)", "\\(+\\infty\\)") );
		topic10.put(i++, Arrays.asList("\\(\\lim\\limits_{x\\to +\\infty }\\frac{1}{x}=\\)", "\\(0^+\\)") );
		topic10.put(i++, Arrays.asList("\\(\\lim\\limits_{x\\to 0^-}\\frac{1}{x}=\\)", "\\(-\\infty\\)") );
		topic10.put(i++, Arrays.asList("\\(\\lim\\limits_{x\\to -\\infty }\\frac{1}{x}=\\)", "\\(0^-\\)") );
		// (x¹⁰ − 1)/(x − 1) is the difference quotient of x¹⁰ at 1, so the limit is 10·1⁹ = 10.
		topic10.put(i++, Arrays.asList("\\(\\lim\\limits_{x\\to 1}\\frac{{{x}^{10}}-1}{x-1}=\\)", "10") );
		topic10.put(i++, Arrays.asList("\\(\\lim\\limits_{x\\to 0}\\frac{1-{{\\cos }^{2}}x}{5{{x}^{2}}}=\\)", "\\(\\frac{1}{5}\\)") );
		topic10.put(i++, Arrays.asList("\\(\\lim\\limits_{x\\to +\\infty }\\frac{3{{x}^{2}}+5x-1}{7{{x}^{2}}+1}=\\)", "\\(\\frac{3}{7}\\)") );
		topic10.put(i++, Arrays.asList("\\(\\lim\\limits_{x\\to -\\infty }\\frac{-{{x}^{2}}+5x-1}{{{x}^{2}}+1}=\\)", "-1") );
		// Both parts vanish at 1. Factoring gives 3x² + 5x − 8 = (x − 1)(3x + 8) and x² − 1 = (x −
		// 1)(x + 1), leaving (3 + 8)/(1 + 1) = 11/2.
		topic10.put(i++, Arrays.asList("\\(\\lim\\limits_{x\\to 1}\\frac{3{{x}^{2}}+5x-8}{{{x}^{2}}-1}=\\)", "\\(\\frac{11}{2}\\)") );
		topic10.put(i++, Arrays.asList("\\(\\lim\\limits_{x\\to 0}\\frac{\\sin x}{3x}=\\)", "\\(\\frac{1}{3}\\)") );
		topic10.put(i++, Arrays.asList("\\(\\lim\\limits_{x\\to 0}\\frac{\\tan 2x}{3x}=\\)", "\\(\\frac{2}{3}\\)") );
		topic10.put(i++, Arrays.asList("\\(\\lim\\limits_{x\\to 0}\\frac{1-\\cos x}{3{{x}^{2}}}=\\)", "\\(\\frac{1}{6}\\)") );
		topic10.put(i++, Arrays.asList("\\(\\lim\\limits_{x\\to 0}\\frac{\\sin 5x}{\\sin 7x}=\\)", "\\(\\frac{5}{7}\\)") );
		// This is a difference quotient: 6x − π = 6(x − π/6), so the limit is 2cos(π/6)/6 = √3/6.
		topic10.put(i++, Arrays.asList("\\(\\lim\\limits_{x\\to \\frac{\\pi }{6}}\\frac{2\\sin x-1}{6x-\\pi }=\\)", "\\(\\frac{\\sqrt{3}}{6}\\)") );
		topic10.put(i++, Arrays.asList("\\(\\lim\\limits_{x\\to 1}\\frac{\\sqrt{x}-1}{{{x}^{2}}-1}=\\)", "\\(\\frac{1}{4}\\)") );
		// Multiplying by the conjugate gives 1/((x + 2)(√(x + 2) + 2)), which at x = 2 is 1/(4 ×
		// 4) = 1/16.
		topic10.put(i++, Arrays.asList("\\(\\lim\\limits_{x\\to 2}\\frac{\\sqrt{x+2}-2}{{{x}^{2}}-4}=\\)", "\\(\\frac{1}{16}\\)") );
		// At x = 2 the numerator is 24 − 28 + 2 + 2 = 0, so derivatives decide. 9x² − 14x + 1
		// gives 9 and 2x gives 4, so the limit is 9/4.
		topic10.put(i++, Arrays.asList("\\(\\lim\\limits_{x\\to 2}\\frac{3{{x}^{3}}-7{{x}^{2}}+x+2}{{{x}^{2}}-4}=\\)", "\\(\\frac{9}{4}\\)") );
		// The prompt wraps its text in \mathrm with \!\! spacing commands around π. The value
		// comes from 3 times the derivative of tan at π/4, which is 3 × 2 = 6, over the factor 4
		// in 4x − π, giving 3/2.
		topic10.put(i++, Arrays.asList("\\(\\lim\\limits_{\\mathrm{x}\\to \\frac{\\mathrm{ }\\!\\!\\pi\\!\\!}{\\mathrm{4}}}\\frac{\\mathrm{3tanx-3}}{4x-\\pi\\!\\!}\\mathrm{=}\\)", "\\(\\frac{3}{2}\\)") );
		
		// Topic 11 holds limit exercises built on ln: behaviour at 0⁺ and +∞, ln x/x, x ln x,
		// compositions, and difference quotients at 1 and e. It has 22 cards, keys 0 to 21.
		HashMap<Integer, List<String>> topic11 = new HashMap<Integer, List<String>>();
		i=0;
		topic11.put(i++, Arrays.asList("\\(\\lim\\limits_{x\\to 0^+}\\ln x=\\)", "\\(-\\infty \\)") );
		topic11.put(i++, Arrays.asList("\\(\\lim\\limits_{x\\to +\\infty }\\frac{\\ln x}{x}=\\)", "\\(0^+\\)") );
		topic11.put(i++, Arrays.asList("\\(\\lim\\limits_{x\\to +\\infty }\\ln x=\\)", "\\(+\\infty \\)") );
		topic11.put(i++, Arrays.asList("\\(\\lim\\limits_{x\\to 0^+}x\\ln x=\\)", "\\(0^-\\)") );
		// ln x/(x − 1) is the difference quotient of ln at 1, giving 1/1 = 1. Keys 5, 6, 9, 15, 17
		// and 20 reuse ln(1 + u)/u → 1 with u equal to x, −x, 1/x or −6x.
		topic11.put(i++, Arrays.asList("\\(\\lim\\limits_{x\\to 1}\\frac{\\ln x}{x-1}=\\)", "1") );
		topic11.put(i++, Arrays.asList("\\(\\lim\\limits_{x\\to 0}\\frac{\\ln (1+x)}{2x}=\\)", "\\(\\frac{1}{2}\\)") );
		topic11.put(i++, Arrays.asList("\\(\\lim\\limits_{x\\to 0}\\frac{\\ln (1-x)}{2x}=\\)", "\\(-\\frac{1}{2}\\)") );
		topic11.put(i++, Arrays.asList("Si \\(n\\in \\mathbb{N}\\), \\(\\lim\\limits_{x\\to +\\infty }\\left( 3+\\frac{\\ln x}{{{x}^{n}}} \\right)=\\)", "3") );
		topic11.put(i++, Arrays.asList("Si \\(n\\in \\mathbb{N}\\), \\(\\lim\\limits_{x\\to 0^+}(-2+{{x}^{n}}\\ln x)=\\)", "-2") );
		topic11.put(i++, Arrays.asList("\\(\\lim\\limits_{x\\to 0}\\frac{\\ln (1+x)}{5x}=\\)", "\\(\\frac{1}{5}\\)") );
		// Dividing top and bottom by ln x gives (1/ln x + 1)/4. Since 1/ln x tends to 0 as x → 0⁺,
		// the limit is 1/4.
		topic11.put(i++, Arrays.asList("\\(\\lim\\limits_{x\\to 0^+}\\frac{1+\\ln x}{4\\ln x}=\\)", "\\(\\frac{1}{4}\\)") );
		topic11.put(i++, Arrays.asList("\\(\\lim\\limits_{x\\to +\\infty }\\frac{1+3\\ln x}{2+4\\ln x}=\\)", "\\(\\frac{3}{4}\\)") );
		topic11.put(i++, Arrays.asList("\\(\\lim\\limits_{x\\to 1}\\frac{5\\ln x}{{{x}^{2}}-1}=\\)", "\\(\\frac{5}{2}\\)") );
		topic11.put(i++, Arrays.asList("\\(\\lim\\limits_{x\\to +\\infty }\\frac{-4x+\\ln x}{x}=\\)", "-4") );
		topic11.put(i++, Arrays.asList("\\(\\lim\\limits_{x\\to 0^+}(-5+{{x}^{3}}\\ln x)=\\)", "-5") );
		topic11.put(i++, Arrays.asList("\\(\\lim\\limits_{x\\to 0}\\frac{\\ln (1-x)}{4x}=\\)", "\\(-\\frac{1}{4}\\)") );
		topic11.put(i++, Arrays.asList("\\(\\lim\\limits_{x\\to +\\infty }\\left( \\ln (1+4x)-\\ln (1+2x) \\right)=\\)", "\\(\\ln 2\\)") );
		topic11.put(i++, Arrays.asList("\\(\\lim\\limits_{x\\to +\\infty }8x\\ln (1+\\frac{1}{x})=\\)", "8") );
		topic11.put(i++, Arrays.asList("\\(\\lim\\limits_{x\\to e}\\frac{-1+\\ln x}{6x-6e}=\\)", "\\(\\frac{1}{6e}\\)") );
		topic11.put(i++, Arrays.asList("\\(\\lim\\limits_{x\\to e}\\frac{-1+\\ln x}{{{x}^{2}}-{{e}^{2}}}=\\)", "\\(\\frac{1}{2{{e}^{2}}}\\)") );
		// With u = −6x, ln(1 − 6x)/(2x) = −3·ln(1 + u)/u, which tends to −3. The leading factor 3
		// then gives −9.
		topic11.put(i++, Arrays.asList("\\(\\lim\\limits_{x\\to 0}\\frac{3\\ln (1-6x)}{2x}=\\)", "-9") );
		// At x = e, ln x = 1, so the numerator is 3 − 4 + 1 = 0. The limit is the derivative (6 ln
		// x − 4)/x at e, which is 2/e.
		topic11.put(i++, Arrays.asList("\\(\\lim\\limits_{x\\to e}\\frac{3{{\\ln }^{2}}x-4\\ln x+1}{x-e}=\\)", "\\(\\frac{2}{e}\\)") );
		
		// Topic 12 holds limits built on e^x: behaviour at ±∞, x e^x, (e^x − 1)/x, ratios of
		// exponential sums and powers (1 + 1/x)^{kx}. Keys run 0 to 19.
		HashMap<Integer, List<String>> topic12 = new HashMap<Integer, List<String>>();
		i=0;
		topic12.put(i++, Arrays.asList("\\(\\lim\\limits_{x\\to -\\infty }{{e}^{x}}=\\)", "\\(0^+\\)") );
		topic12.put(i++, Arrays.asList("\\(\\lim\\limits_{x\\to +\\infty }{{e}^{x}}=\\)", "\\(+\\infty \\)") );
		topic12.put(i++, Arrays.asList("\\(\\lim\\limits_{x\\to -\\infty }x{{e}^{x}}=\\)", "\\(0^-\\)") );
		topic12.put(i++, Arrays.asList("\\(\\lim\\limits_{x\\to 0}\\frac{{{e}^{x}}-1}{x}=\\)", "1") );
		// e^x/x tends to +∞ because the exponential outgrows x, so 1 minus it tends to −∞. On the
		// next card, x/e^x tends to 0, which leaves −1.
		topic12.put(i++, Arrays.asList("\\(\\lim\\limits_{x\\to +\\infty }\\left( 1-\\frac{{{e}^{x}}}{x} \\right)=\\)", "\\(-\\infty \\)") );
		topic12.put(i++, Arrays.asList("\\(\\lim\\limits_{x\\to +\\infty }\\left( -1+\\frac{x}{{{e}^{x}}} \\right)=\\)", "-1") );
		topic12.put(i++, Arrays.asList("\\(\\lim\\limits_{x\\to -\\infty }(2+{{x}^{n}}{{e}^{x}})=\\)", "2") );
		topic12.put(i++, Arrays.asList("\\(\\lim\\limits_{x\\to 0}\\frac{{{e}^{x}}-1}{2x}=\\)", "\\(\\frac{1}{2}\\)") );
		// As x → −∞, e^x tends to 0 and only the constants remain: 6/2 = 3. The same reasoning
		// gives 1/4 on the next card, while at +∞ the two cards after that keep only the e^x
		// coefficients, giving 3/4 and 5/2.
		topic12.put(i++, Arrays.asList("\\(\\lim\\limits_{x\\to -\\infty }\\frac{5{{e}^{x}}+6}{2{{e}^{x}}+2}=\\)", "3") );
		topic12.put(i++, Arrays.asList("\\(\\lim\\limits_{x\\to -\\infty }\\frac{1+{{e}^{x}}}{4+2{{e}^{x}}}=\\)", "\\(\\frac{1}{4}\\)") );
		topic12.put(i++, Arrays.asList("\\(\\lim\\limits_{x\\to +\\infty }\\frac{1+3{{e}^{x}}}{2+4{{e}^{x}}}=\\)", "\\(\\frac{3}{4}\\)") );
		topic12.put(i++, Arrays.asList("\\(\\lim\\limits_{x\\to +\\infty }\\frac{5{{e}^{x}}+2}{2{{e}^{x}}+1}=\\)", "\\(\\frac{5}{2}\\)") );
		// Dividing by e^x, ln x/e^x tends to 0, so the limit is (−4 + 0)/(1 − 0) = −4.
		topic12.put(i++, Arrays.asList("\\(\\lim\\limits_{x\\to +\\infty }\\frac{-4{{e}^{x}}+\\ln x}{{{e}^{x}}-\\ln x}=\\)", "-4") );
		topic12.put(i++, Arrays.asList("\\(\\lim\\limits_{x\\to -\\infty }(-5+x{{e}^{x}})=\\)", "-5") );
		topic12.put(i++, Arrays.asList("\\(\\lim\\limits_{x\\to +\\infty }\\left( \\frac{1}{4}+\\frac{\\ln x}{4{{e}^{x}}} \\right)=\\)", "\\(\\frac{1}{4}\\)") );
		// (1 + 1/x)^{3x} equals ((1 + 1/x)^x)³, and the next card gives (1 + 1/x)^x → e, so the
		// value is e³.
		topic12.put(i++, Arrays.asList("\\(\\lim\\limits_{x\\to +\\infty }{{\\left( 1+\\frac{1}{x} \\right)}^{3x}}=\\)", "\\({{e}^{3}}\\)") );
		topic12.put(i++, Arrays.asList("\\(\\lim\\limits_{x\\to +\\infty }{{\\left( 1+\\frac{1}{x} \\right)}^{x}}=\\)", "\\(e\\)") );
		topic12.put(i++, Arrays.asList("\\(\\lim\\limits_{x\\to +\\infty }\\frac{-5{{e}^{x}}+\\ln x}{6{{e}^{x}}+{{x}^{2}}}=\\)", "\\(-\\frac{5}{6}\\)") );
		topic12.put(i++, Arrays.asList("\\(\\lim\\limits_{x\\to +\\infty }\\left( \\frac{1}{5}+\\frac{{{x}^{3}}}{1+{{e}^{x}}} \\right)=\\)", "\\(\\frac{1}{5}\\)") );
		// This prompt writes its digits in \mathsf. The logarithm of the power is 3x·ln(e^{2x} −
		// 1), which behaves like 3x·ln(2x) and tends to 0. The power therefore tends to 1, and the
		// factor 1/3 gives 1/3.
		topic12.put(i++, Arrays.asList("\\(\\lim\\limits_{x\\to 0^+}\\frac{\\mathsf{1}}{\\mathsf{3}}{{\\left( {{\\mathsf{e}}^{\\mathsf{2x}}}\\mathsf{-1} \\right)}^{\\mathsf{3x}}}\\mathsf{=}\\)", "\\(\\frac{1}{3}\\)") );
		
		// Topic 13 lists derivatives of trigonometric functions and compositions with them.
		// Prompts end with \Rightarrow and answers give f'(x). It has 22 cards, keys 0 to 21.
		HashMap<Integer, List<String>> topic13 = new HashMap<Integer, List<String>>();
		i=0;
		// This is the quotient rule with u = sin x and v = x: (x·cos x − sin x·1)/x².
		topic13.put(i++, Arrays.asList("\\(f(x)=\\frac{\\sin x}{x}\\Rightarrow\\)", "\\(f'(x)=\\frac{x\\cos x-\\sin x}{{{x}^{2}}}\\)") );
		topic13.put(i++, Arrays.asList("\\(f(x)=\\tan x\\Rightarrow\\)", "\\(f'(x)=1+{{\\tan }^{2}}x\\)") );
		topic13.put(i++, Arrays.asList("\\(f(x)=\\sin x\\Rightarrow\\)", "\\(f'(x)=\\cos x\\)") );
		topic13.put(i++, Arrays.asList("\\(f(x)=\\cos x\\Rightarrow\\)", "\\(f'(x)=-\\sin x\\)") );
		topic13.put(i++, Arrays.asList("\\(f(x)=\\sin (ax+b)\\Rightarrow\\)", "\\(f'(x)=a\\cos (ax+b)\\)") );
		topic13.put(i++, Arrays.asList("\\(f(x)=\\cos (ax+b)\\Rightarrow\\)", "\\(f'(x)=-a\\sin (ax+b)\\)") );
		// The chain rule on u² with u = sin x gives 2u·u' = 2 sin x cos x; the stored answer
		// writes the factors as 2 cos x sin x.
		topic13.put(i++, Arrays.asList("\\(f(x)={{\\sin }^{2}}x\\Rightarrow\\)", "\\(f'(x)=2\\cos x\\sin x\\)") );
		topic13.put(i++, Arrays.asList("\\(f(x)={{\\cos }^{2}}x\\Rightarrow\\)", "\\(f'(x)=-2\\sin x\\cos x\\)") );
		topic13.put(i++, Arrays.asList("\\(f(x)=\\frac{1}{\\sin x}\\Rightarrow\\)", "\\(f'(x)=\\frac{-\\cos x}{{{\\sin }^{2}}x}\\)") );
		topic13.put(i++, Arrays.asList("\\(f(x)=\\frac{1}{\\cos x}\\Rightarrow\\)", "\\(f'(x)=\\frac{\\sin x}{{{\\cos }^{2}}x}\\)") );
		// For √u with u = cos x, u'/(2√u) gives −sin x/(2√cos x). It is an instance of topic 15
		// key 5.
		topic13.put(i++, Arrays.asList("\\(f(x)=\\sqrt{\\cos x}\\Rightarrow\\)", "\\(f'(x)=\\frac{-\\sin x}{2\\sqrt{\\cos x}}\\)") );
		topic13.put(i++, Arrays.asList("\\(f(x)=\\sqrt{\\sin x}\\Rightarrow\\)", "\\(f'(x)=\\frac{\\cos x}{2\\sqrt{\\sin x}}\\)") );
		topic13.put(i++, Arrays.asList("\\(f(x)=\\frac{\\cos x}{x}\\Rightarrow\\)", "\\(f'(x)=\\frac{-x\\sin x-\\cos x}{{{x}^{2}}}\\)") );
		topic13.put(i++, Arrays.asList("\\(f(x)=\\frac{x}{\\cos x}\\Rightarrow\\)", "\\(f'(x)=\\frac{\\cos x+x\\sin x}{{{\\cos }^{2}}x}\\)") );
		topic13.put(i++, Arrays.asList("\\(f(x)=\\frac{x}{\\sin x}\\Rightarrow\\)", "\\(f'(x)=\\frac{\\sin x-x\\cos x}{{{\\sin }^{2}}x}\\)") );
		// cot' = −(1 + cot² x) mirrors the tan card at key 1, tan' = 1 + tan² x.
		topic13.put(i++, Arrays.asList("\\(f(x)=\\cot x\\Rightarrow\\)", "\\(f'(x)=-(1+{{\\cot }^{2}}x)\\)") );
		topic13.put(i++, Arrays.asList("\\(f(x)=\\sqrt{\\tan x}\\Rightarrow\\)", "\\(f'(x)=\\frac{1+{{\\tan }^{2}}x}{2\\sqrt{\\tan x}}\\)") );
		topic13.put(i++, Arrays.asList("\\(f(x)=\\sin {{x}^{2}}\\Rightarrow\\)", "\\(f'(x)=2x\\cos {{x}^{2}}\\)") );
		topic13.put(i++, Arrays.asList("\\(f(x)=\\cos {{x}^{2}}\\Rightarrow\\)", "\\(f'(x)=-2x\\sin {{x}^{2}}\\)") );
		topic13.put(i++, Arrays.asList("\\(f(x)=\\sin 2x\\Rightarrow\\)", "\\(f'(x)=2\\cos 2x\\)") );
		topic13.put(i++, Arrays.asList("\\(f(x)=\\cos 2x\\Rightarrow\\)", "\\(f'(x)=-2\\sin 2x\\)") );
		topic13.put(i++, Arrays.asList("\\(f(x)=\\tan (ax+b)\\Rightarrow\\)", "\\(f'(x)=a(1+{{\\tan }^{2}}(ax+b))\\)") );
		
		// Topic 14 lists derivatives of power, root and rational expressions in x with constant
		// parameters a, b, c, d and n. Keys run 0 to 19.
		HashMap<Integer, List<String>> topic14 = new HashMap<Integer, List<String>>();
		i=0;
		topic14.put(i++, Arrays.asList("\\(f(x)=\\frac{1}{\\sqrt{ax+b}}\\Rightarrow\\)", "\\({f}'(x)=\\frac{-a}{2(ax+b)\\,\\sqrt{\\,ax+b\\,\\,}}\\)") );
		// The quotient rule gives (a(cx + d) − c(ax + b))/(cx + d)²; the x terms cancel and leave
		// ad − bc. For (2x + 1)/(x + 3) that is 6 − 1 = 5 over (x + 3)².
		topic14.put(i++, Arrays.asList("\\(f(x)=\\frac{ax+b}{cx+d}\\Rightarrow\\)", "\\({f}'(x)=\\frac{ad-bc}{{{(cx+d)}^{2}}}\\)") );
		topic14.put(i++, Arrays.asList("\\(f(x)=\\frac{1}{a{{x}^{n}}}\\Rightarrow\\)", "\\({f}'(x)=-\\frac{n}{a}{{x}^{-n-1}}\\)") );
		topic14.put(i++, Arrays.asList("\\(f(x)=\\frac{1}{ax+b}\\Rightarrow\\)", "\\({f}'(x)=\\frac{-a}{{{(ax+b)}^{2}}}\\)") );
		topic14.put(i++, Arrays.asList("\\(f(x)=\\left( ax+b \\right)\\left( cx+d \\right)\\Rightarrow\\)", "\\({f}'(x)=a\\left( cx+d \\right)+c\\left( ax+b \\right)\\)") );
		// With a = 2, b = 1 and n = 3, (2x + 1)³ differentiates to 3·2·(2x + 1)² = 6(2x + 1)².
		topic14.put(i++, Arrays.asList("\\(f(x)={{\\left( ax+b \\right)}^{n}}\\Rightarrow\\)", "\\({f}'(x)=na{{\\left( ax+b \\right)}^{n-1}}\\)") );
		topic14.put(i++, Arrays.asList("\\(f(x)=\\sqrt{ax+b}\\Rightarrow\\)", "\\({f}'(x)=\\frac{a}{2\\,\\sqrt{\\,ax+b\\,\\,}}\\)") );
		topic14.put(i++, Arrays.asList("\\(f(x)=\\frac{1}{\\sqrt{x}}\\Rightarrow\\)", "\\({f}'(x)=\\frac{-1}{2x\\sqrt{x}}\\)") );
		topic14.put(i++, Arrays.asList("\\(f(x)=ax+b\\Rightarrow\\)", "\\({f}'(x)=a\\)") );
		topic14.put(i++, Arrays.asList("\\(f(x)=\\frac{1}{x}\\Rightarrow\\)", "\\({f}'(x)=\\frac{-1}{{{x}^{2}}}\\)") );
		topic14.put(i++, Arrays.asList("\\(f(x)=\\sqrt{x}\\Rightarrow\\)", "\\({f}'(x)=\\frac{1}{2\\,\\sqrt{\\,x\\,\\,}}\\)") );
		topic14.put(i++, Arrays.asList("\\(f(x)=a{{x}^{n}}\\Rightarrow\\)", "\\({f}'(x)=na{{x}^{n-1}}\\)") );
		// x√x = x^{3/2}, so the power rule gives (3/2)·x^{1/2} = (3/2)√x.
		topic14.put(i++, Arrays.asList("\\(f(x)=x\\sqrt{x}\\Rightarrow\\)", "\\({f}'(x)=\\frac{3}{2\\,}\\sqrt{x}\\)") );
		topic14.put(i++, Arrays.asList("\\(f(x)=\\frac{a}{{{x}^{n}}}\\Rightarrow\\)", "\\({f}'(x)=-na{{x}^{-n-1}}\\)") );
		topic14.put(i++, Arrays.asList("\\(f(x)=a{{x}^{2}}+bx+c\\Rightarrow\\)", "\\({f}'(x)=2ax+b\\)") );
		topic14.put(i++, Arrays.asList("\\(f(x)={{(a{{x}^{2}}+bx+c)}^{n}}\\Rightarrow\\)", "\\({f}'(x)=n(2ax+b){{(a{{x}^{2}}+bx+c)}^{n-1}}~\\)") );
		topic14.put(i++, Arrays.asList("\\(f(x)=\\frac{1}{a{{x}^{2}}+bx+c}\\Rightarrow\\)", "\\({f}'(x)=\\frac{-(2ax+b)}{{{(a{{x}^{2}}+bx+c)}^{2}}}\\)") );
		topic14.put(i++, Arrays.asList("\\(f(x)=\\sqrt{a{{x}^{2}}+bx+c}\\Rightarrow\\)", "\\({f}'(x)=\\frac{2ax+b}{2\\,\\sqrt{\\,a{{x}^{2}}+bx+c\\,\\,}}\\)") );
		topic14.put(i++, Arrays.asList("\\(f(x)=\\frac{1}{\\sqrt{a{{x}^{2}}+bx+c}}\\Rightarrow\\)", "\\({f}'(x)=\\frac{-(2ax+b)}{2\\,(a{{x}^{2}}+bx+c)\\sqrt{\\,a{{x}^{2}}+bx+c\\,\\,}}\\)") );
		topic14.put(i++, Arrays.asList("\\(f(x)=a\\sqrt{x}\\Rightarrow\\)", "\\({f}'(x)=\\frac{a}{2\\,\\sqrt{\\,x\\,\\,}}\\)") );
		
		// Topic 15 lists the general differentiation rules for constant multiples, sums, products,
		// reciprocals, quotients, roots, powers, compositions, ln|u|, e^u and inverses, plus ln
		// and exp themselves. Keys run 0 to 19.
		HashMap<Integer, List<String>> topic15 = new HashMap<Integer, List<String>>();
		i=0;
		topic15.put(i++, Arrays.asList("\\(f(x)=au(x), a\\) constante \\(\\Rightarrow\\)", "\\({f}'(x)=au'(x)\\)") );
		topic15.put(i++, Arrays.asList("\\(f(x)=u(x)+v(x) \\Rightarrow\\)", "\\({f}'(x)={u}'(x)+{v}'(x)\\)") );
		topic15.put(i++, Arrays.asList("\\(f(x)=u(x)\\times v(x) \\Rightarrow\\)", "\\({f}'(x)={u}'(x)\\times v(x)+u(x)\\times {v}'(x)\\)") );
		// 1/u is the quotient rule with a constant numerator: (0·u − 1·u')/u² = −u'/u².
		topic15.put(i++, Arrays.asList("\\(f(x)=\\frac{1}{u(x)}\\Rightarrow \\)", "\\({f}'(x)=\\frac{-u'(x)}{{{u}^{2}}(x)}\\)") );
		topic15.put(i++, Arrays.asList("\\(f(x)=\\frac{u(x)}{v(x)}\\Rightarrow \\)", "\\({f}'(x)=\\frac{{u}'(x)\\times v(x)-u(x)\\times {v}'(x)}{{{v}^{2}}(x)}\\)") );
		topic15.put(i++, Arrays.asList("\\(f(x)=\\sqrt{u(x)}\\Rightarrow \\)", "\\({f}'(x)=\\frac{{u}'(x)}{2\\sqrt{u(x)}}\\)") );
		topic15.put(i++, Arrays.asList("\\(f(x)={{(u(x))}^{n}} \\Rightarrow\\)", "\\({f}'(x)=nu'(x){{(u(x))}^{n-1}}\\)") );
		// The composite is written u∘v, so the chain rule gives v'(x)·u'(v(x)). With u = sin and
		// v(x) = x² this is 2x cos(x²), the same result as topic 13 key 17.
		topic15.put(i++, Arrays.asList("\\(f(x)=(u\\circ v)(x)\\), (composée) \\(\\Rightarrow \\)", "\\({f}'(x)=v'(x)\\times (u'(v(x))\\)") );
		topic15.put(i++, Arrays.asList("\\(f(x)=\\ln \\left| u(x) \\right| \\Rightarrow\\)", "\\({f}'(x)=\\frac{u'(x)}{u(x)}\\)") );
		topic15.put(i++, Arrays.asList("\\(f(x)={{e}^{u(x)}} \\Rightarrow\\)", "\\({f}'(x)=u'(x)\\times {{e}^{u(x)}}\\)") );
		topic15.put(i++, Arrays.asList("\\(f(x)=u(\\ln x)\\Rightarrow \\)", "\\({f}'(x)=\\frac{u'(\\ln x)}{x}\\)") );
		topic15.put(i++, Arrays.asList("\\(f(x)=u({{e}^{x}})\\Rightarrow \\)", "\\({f}'(x)={{e}^{x}}\\times u'({{e}^{x}})\\)") );
		topic15.put(i++, Arrays.asList("\\(f(x)=\\ln x\\Rightarrow \\)", "\\({f}'(x)=\\frac{1}{x}\\)") );
		topic15.put(i++, Arrays.asList("\\(f(x)={{e}^{x}}\\Rightarrow \\)", "\\({f}'(x)={{e}^{x}}\\)") );
		topic15.put(i++, Arrays.asList("\\(f(x)=\\ln (ax+b)\\Rightarrow \\)", "\\({f}'(x)=\\frac{a}{ax+b}\\)") );
		topic15.put(i++, Arrays.asList("\\(f(x)={{e}^{ax+b}}\\Rightarrow \\)", "\\({f}'(x)=a{{e}^{ax+b}}\\)") );
		// For u = e^x, the inverse is ln, and 1/u'(ln x) = 1/e^{ln x} = 1/x. That agrees with the
		// derivative of ln at key 12.
		topic15.put(i++, Arrays.asList("\\(f(x)={{u}^{-1}}(x)\\), (réciproque de \\(u\\)) \\(\\Rightarrow \\)", "\\({f}'(x)=\\frac{1}{{u}'({{u}^{-1}}(x))}\\)") );
		topic15.put(i++, Arrays.asList("\\(f(x)={{(\\ln x)}^{n}}\\Rightarrow \\)", "\\({f}'(x)=\\frac{n}{x}{{(\\ln x)}^{n-1}}\\)") );
		topic15.put(i++, Arrays.asList("\\(f(x)=\\frac{1}{\\ln x}\\Rightarrow \\)", "\\({f}'(x)=\\frac{-1}{x{{(\\ln x)}^{2}}}\\)") );
		topic15.put(i++, Arrays.asList("\\(f(x)=\\sqrt{\\ln x}\\Rightarrow \\)", "\\({f}'(x)=\\frac{1}{2x\\sqrt{\\ln x}}\\)") );
		
		// Topic 16 lists primitives of basic functions. Prompts name f and answers give one F
		// without an additive constant. Keys run 0 to 19.
		HashMap<Integer, List<String>> topic16 = new HashMap<Integer, List<String>>();
		i=0;
		topic16.put(i++, Arrays.asList("Une primitive de la fonction \\(f(x)=a\\) (\\(a\\) constante) est", "\\(F(x)=ax\\)") );
		// With a = 3 and n = 2, F = x³. The condition n ≠ −1 is needed because n + 1 would then be
		// 0; that case is covered by 1/x → ln|x| further down.
		topic16.put(i++, Arrays.asList("Une primitive de la fonction \\(f(x)=a{{x}^{n}};\\quad n\\ne -1\\) est", "\\(F(x)=\\frac{a}{n+1}{{x}^{n+1}}\\)") );
		topic16.put(i++, Arrays.asList("Une primitive de la fonction \\(f(x)=\\frac{1}{{{x}^{2}}}\\) est", "\\(F(x)=\\frac{-1}{x}\\)") );
		topic16.put(i++, Arrays.asList("Une primitive de la fonction \\(f(x)=\\frac{1}{\\sqrt{x}}\\) est", "\\(F(x)=2\\sqrt{x}\\)") );
		topic16.put(i++, Arrays.asList("Une primitive de la fonction \\(f(x)=\\cos (ax+b)\\), \\(a\\ne 0\\) est", "\\(F(x)=\\frac{1}{a}\\sin (ax+b)\\)") );
		topic16.put(i++, Arrays.asList("Une primitive de la fonction \\(f(x)=\\sin (ax+b)\\), \\(a\\ne 0\\) est", "\\(F(x)=\\frac{-1}{a}\\cos (ax+b)\\)") );
		topic16.put(i++, Arrays.asList("Une primitive de la fonction \\(f(x)=\\cos x\\) est", "\\(F(x)=\\sin x\\)") );
		topic16.put(i++, Arrays.asList("Une primitive de la fonction \\(f(x)=\\sin x\\) est", "\\(F(x)=-\\cos x\\)") );
		topic16.put(i++, Arrays.asList("Une primitive de la fonction \\(f(x)=1+{{\\tan }^{2}}x\\) est", "\\(F(x)=\\tan x\\)") );
		topic16.put(i++, Arrays.asList("Une primitive de la fonction \\(f(x)=\\frac{1}{x}\\) est", "\\(F(x)=\\ln \\left| x \\right|\\)") );
		topic16.put(i++, Arrays.asList("Une primitive de la fonction \\(f(x)={{e}^{x}}\\) est", "\\(F(x)={{e}^{x}}\\)") );
		topic16.put(i++, Arrays.asList("Une primitive de la fonction \\(f(x)=\\frac{-1}{{{\\cos }^{2}}x}\\) est", "\\(F(x)=-\\tan x\\)") );
		topic16.put(i++, Arrays.asList("Une primitive de la fonction \\(f(x)=ax+b\\) est", "\\(F(x)=\\frac{1}{2}a{{x}^{2}}+bx\\)") );
		// Checking by derivative: (x ln x − x)' = ln x + 1 − 1 = ln x.
		topic16.put(i++, Arrays.asList("Une primitive de la fonction \\(f(x)=\\ln x\\) est", "\\(F(x)=x\\ln x-x\\)") );
		topic16.put(i++, Arrays.asList("Une primitive de la fonction \\(f(x)={{e}^{ax+b}}\\) est", "\\(F(x)=\\frac{1}{a}{{e}^{ax+b}}\\)") );
		// Checking by derivative: (−ln|cos x|)' = sin x/cos x = tan x.
		topic16.put(i++, Arrays.asList("Une primitive de la fonction \\(f(x)=\\tan x\\) est", "\\(F(x)=-\\ln \\left| \\cos x \\right|\\)") );
		topic16.put(i++, Arrays.asList("Une primitive de la fonction \\(f(x)=\\cot x\\) est", "\\(F(x)=\\ln \\left| \\sin x \\right|\\)") );
		// tan² x = (1 + tan² x) − 1, so a primitive is tan x − x, stored in the order −x + tan x.
		topic16.put(i++, Arrays.asList("Une primitive de la fonction \\(f(x)={{\\tan }^{2}}x\\) est", "\\(F(x)=-x+\\tan x\\)") );
		topic16.put(i++, Arrays.asList("Une primitive de la fonction \\(f(x)=x\\) est", "\\(F(x)=\\frac{1}{2}{{x}^{2}}\\)") );
		topic16.put(i++, Arrays.asList("Une primitive de la fonction \\(f(x)=\\frac{-1}{{{\\sin }^{2}}x}\\) est", "\\(F(x)=\\cot x\\)") );
		
		// Topic 17 reverses topic 15: each prompt is a derivative pattern in u and v, and the
		// answer is the function it comes from. Keys run 0 to 19.
		HashMap<Integer, List<String>> topic17 = new HashMap<Integer, List<String>>();
		i=0;
		topic17.put(i++, Arrays.asList("Une primitive de la fonction \\(f(x)=u'(x)\\times {{e}^{u(x)}}\\) est", "\\(F(x)={{e}^{u(x)}}\\)") );
		topic17.put(i++, Arrays.asList("Une primitive de la fonction \\(f(x)=a{u}'(x)\\), (a constante) est", "\\(F(x)=au(x)\\)") );
		topic17.put(i++, Arrays.asList("Une primitive de la fonction \\(f(x)={u}'(x)+{v}'(x)\\) est", "\\(F(x)=u(x)+v(x)\\)") );
		topic17.put(i++, Arrays.asList("Une primitive de la fonction \\(f(x)={u}'(x)\\times v(x)+u(x)\\times {v}'(x)\\) est", "\\(F(x)=u(x)\\times v(x)\\)") );
		topic17.put(i++, Arrays.asList("Une primitive de la fonction \\(f(x)=\\frac{u'(x)}{{{u}^{2}}(x)}\\) est", "\\(F(x)=\\frac{-1}{u(x)}\\)") );
		// The prompt is two literals joined with +. Both are constants, so the compiler folds them
		// into one string and the list still gets exactly two elements. With n = 2 and u = x² + 1,
		// f = 2x(x² + 1)² has primitive (x² + 1)³/3.
		topic17.put(i++, Arrays.asList("Une primitive de la fonction \\(f(x)=u'(x){{u}^{n}}(x)\\), " + " \\((n\\ne -1)\\) est", "\\(F(x)=\\frac{1}{n+1}{{u}^{n+1}}(x)\\)") );
		topic17.put(i++, Arrays.asList("Une primitive de la fonction \\(f(x)=\\frac{{u}'(x)\\times v(x)-u(x)\\times {v}'(x)}{{{v}^{2}}(x)}\\) est", "\\(F(x)=\\frac{u(x)}{v(x)}\\)") );
		topic17.put(i++, Arrays.asList("Une primitive de la fonction \\(f(x)=\\frac{{u}'(x)}{\\sqrt{u(x)}}\\) est", "\\(F(x)=2\\sqrt{u(x)}\\)") );
		// With u = x² + 1, u'/u gives ln(x² + 1); no absolute value is needed there because u > 0.
		topic17.put(i++, Arrays.asList("Une primitive de la fonction \\(f(x)=\\frac{u'(x)}{u(x)}\\) est", "\\(F(x)=\\ln \\left| u(x) \\right|\\)") );
		topic17.put(i++, Arrays.asList("Une primitive de la fonction \\(f(x)=\\frac{1}{{u}'({{u}^{-1}}(x))}\\) est", "\\(F(x)={{u}^{-1}}(x)\\)") );
		topic17.put(i++, Arrays.asList("Une primitive de la fonction \\(f(x)=u'(x)\\times \\cos (u(x))\\) est", "\\(F(x)=\\sin (u(x))\\)") );
		topic17.put(i++, Arrays.asList("Une primitive de la fonction \\(f(x)=u'(x)\\times \\sin (u(x))\\) est", "\\(F(x)=-\\cos (u(x))\\)") );
		topic17.put(i++, Arrays.asList("Une primitive de la fonction \\(f(x)=u'(x)u(x)\\) est", "\\(F(x)=\\frac{1}{2}{{u}^{2}}(x)\\)") );
		// u'√u is u'·u^{1/2}, so the power case with n = 1/2 gives u^{3/2}/(3/2) = (2/3)·u√u.
		topic17.put(i++, Arrays.asList("Une primitive de la fonction \\(f(x)={u}'(x)\\sqrt{u(x)}\\) est", "\\(F(x)=\\frac{2}{3}u(x)\\sqrt{u(x)}\\)") );
		topic17.put(i++, Arrays.asList("Une primitive de la fonction \\(f(x)=u'(x)\\) est", "\\(F(x)=u(x)\\)") );
		topic17.put(i++, Arrays.asList("Une primitive de la fonction \\(f(x)=v'(x)\\times (u'(v(x))\\) est", "\\(F(x)=(uov)(x)\\)") );
		topic17.put(i++, Arrays.asList("Une primitive de la fonction \\(f(x)=u'(x)\\times (1+{{\\tan }^{2}}u(x))\\) est", "\\(F(x)=\\tan (u(x))\\)") );
		topic17.put(i++, Arrays.asList("Une primitive de la fonction \\(f(x)=-u'(x)\\times (1+{{\\cot }^{2}}u(x))\\) est", "\\(F(x)=\\cot (u(x))\\)") );
		topic17.put(i++, Arrays.asList("Une primitive de la fonction \\(f(x)=\\frac{1}{x}u'(\\ln x)\\) est", "\\(F(x)=u(\\ln x)\\)") );
		topic17.put(i++, Arrays.asList("Une primitive de la fonction \\(f(x)={{e}^{x}}\\times u'({{e}^{x}})\\) est", "\\(F(x)=u({{e}^{x}})\\)") );
		
		// Topic 18 covers differential equations: first-order y' + ay = 0, second-order
		// homogeneous equations solved through the characteristic equation according to the sign
		// of a² − 4b, and worked particular solutions. It has 21 cards, keys 0 to 20.
		HashMap<Integer, List<String>> topic18 = new HashMap<Integer, List<String>>();
		i=0;
		topic18.put(i++, Arrays.asList("Les fonctions solutions sur un intervalle \\(I\\) de l'équation différentielle \\(y'+ay=0\\) sont les fonctions définies sur \\(I\\) par", "\\((x)=A{{e}^{-ax}}\\) où \\(A\\) est un réel quelconque    ") );
		topic18.put(i++, Arrays.asList("La solution particulière de l'équation \\(y'+ay=0\\) qui vérifie la condition initiale \\(y({x_0})={y_0}\\) est la fonction", "\\(y(x)={y_0}{{e}^{-a(x-{x_0})}}\\)") );
		// For y'' − 3y' + 2y = 0, the characteristic equation r² − 3r + 2 = 0 has roots 1 and 2,
		// and a² − 4b = 9 − 8 = 1 > 0. The solutions are therefore A e^x + B e^{2x}, as the card
		// at key 7 predicts.
		topic18.put(i++, Arrays.asList("L'équation caractéristique  de l'équation différentielle \\(y''+ay'+by=0\\) est l'équation", "\\({{r}^{2}}+ar+b=0, r\\in \\mathbb{C}\\)") );
		topic18.put(i++, Arrays.asList("Les solutions sur un intervalle \\(I\\) de l'équation différentielle \\(y''=0\\) sont les fonctions définies sur \\(I\\) par", "\\(y(x)=Ax+B;\\ A,B\\in \\mathbb{R}\\)") );
		topic18.put(i++, Arrays.asList("Les solutions sur un intervalle \\(I\\) de l'équation différentielle \\(y''-w^{2}y=0\\) sont les fonctions définies sur \\(I\\) par", "\\(y(x)=A{{e}^{wx}}+B{{e}^{-wx}};\\ A,B\\in \\mathbb{R}\\)") );
		topic18.put(i++, Arrays.asList("Les solutions sur un intervalle \\(I\\) de l'équation différentielle \\(y''+w^{2}y=0\\) sont les fonctions définies sur \\(I\\) par", "\\(y(x)=A\\cos wx+B\\sin wx;\\ A,B\\in \\mathbb{R}\\)") );
		// The three cards starting here split on the discriminant. For y'' − 2y' + y = 0, a² − 4b
		// = 4 − 4 = 0 and r = 1, so the solutions are (Ax + B)e^x.
		topic18.put(i++, Arrays.asList("Si \\({{a}^{2}}-4b=0\\), alors les solutions de l'équation différentielle \\(y''+ay'+by=0\\) sont du type", "\\(y(x)=(Ax+B){{e}^{rx}};\\ A,B\\in \\mathbb{R}\\)") );
		topic18.put(i++, Arrays.asList("Si \\({{a}^{2}}-4b>0\\), alors les solutions de l'équation différentielle \\(y''+ay'+by=0\\) sont du type", "\\(y(x)=A{{e}^{{{r}_{1}}x}}+B{{e}^{{{r}_{2}}x}};\\ A,B\\in \\mathbb{R}\\)") );
		topic18.put(i++, Arrays.asList("Si \\({{a}^{2}}-4b<0\\), alors les solutions de l'équation différentielle \\(y''+ay'+by=0\\) sont du type", "\\(y(x)=(A\\cos \\beta x+B\\sin \\beta x){{e}^{\\alpha x}};\\ A,B\\in \\mathbb{R}\\)") );
		// Dividing ay' + by = 0 by a ≠ 0 gives y' + (b/a)y = 0, the form of the first card, so y =
		// A e^{−bx/a}. The card at key 15 uses this with a = 2 and b = 1.
		topic18.put(i++, Arrays.asList("Les fonctions solutions sur un intervalle \\(I\\) de l'équation différentielle \\(ay'+by=0\\) avec \\(a \\neq 0\\) sont les fonctions définies sur \\(I\\) par", "\\(y(x)=A{{e}^{\\frac{-b}{a}x}}\\) où A est un réel quelconque") );
		// Check: y' = −e^{−x} + 1, so y' + y = −e^{−x} + 1 + e^{−x} + x = x + 1.
		topic18.put(i++, Arrays.asList("La fonction \\(y(x)={{e}^{-x}}+x\\) est une solution de l'équation différentielle", "\\(y'+y=x+1\\)") );
		// Integrating 6x twice gives 3x² + a, then x³ + ax + b.
		topic18.put(i++, Arrays.asList("L'équation différentielle \\(y''=\\text{ 6}x~\\) admet pour solutions les fonctions définies sur \\(\\mathbb{R}\\) par", "\\(y(x)=~~{{x}^{\\text{3}}}~+~ax+b~;~a~\\text{,}~b~\\in \\mathbb{R}\\)") );
		// f and g both satisfy y' − 2y = 4x, so their difference satisfies y' − 2y = 0, whose
		// solutions are A e^{2x}.
		topic18.put(i++, Arrays.asList("Soient f et g deux fonctions solutions de l'équation différentielle \\(y'-\\text{2}y~=\\text{4}x~\\).Si \\(y(x)=f(x)-~g(x)\\), alors", "\\(y(x)=A{{e}^{2x}}\\) où A est un réel quelconque") );
		// 4r² + 1 = 0 gives r = ±i/2, so y = A cos(x/2) + B sin(x/2). y(0) = 0 forces the cosine
		// coefficient to 0, leaving only the sine term, written here with A as its coefficient.
		topic18.put(i++, Arrays.asList("Les solutions de l'équation différentielle \\(\\text{4}y''+~y~=0\\) qui s'annulent en 0 sont", "\\(y(x)=A\\sin (\\frac{1}{2}x)\\)") );
		// 4r² + 9 = 0 gives ω = 3/2. y(0) = 1 sets the cosine coefficient to 1, and y(π) =
		// cos(3π/2) + B·sin(3π/2) = −B = 0 removes the sine term.
		topic18.put(i++, Arrays.asList("La solution particulière y de l'équation \\(\\text{4}y''+~\\text{9}y~=0\\) telle que \\(y\\left( 0 \\right)=1\\) et \\(y\\left( \\pi \\right)=0\\) est", "\\(~y(x)=\\text{cos}~(\\frac{3}{2}x)\\)") );
		// y = A e^{−x/2}, and passing through (2, e) gives A·e^{−1} = e, so A = e².
		topic18.put(i++, Arrays.asList("La solution particulière de l'équation \\(2y'+~y~=0\\) dont la courbe représentative passe par le point de coordonnées ( 2 ; e ) est", "\\(y(~x)=~e{}^\\text{2}{{e}^{\\frac{-1}{2}x}}\\)") );
		// y' = −(A/2)e^{−x/2}. A slope of −1 at x = 2 gives −(A/2)e^{−1} = −1, so A = 2e and y =
		// 2e·e^{−x/2} = 2e^{1 − x/2}.
		topic18.put(i++, Arrays.asList("La solution particulière de l'équation \\(2y'+~y~=0\\) dont la courbe représentative admet une tangente de coefficient directeur -1 au point d'abscisse 2 est", "\\(y(~x)=~2{{e}^{1-\\frac{1}{2}x}}\\)") );
		// y'' − 6y' + 9y = 0 has the double root 3, so y = (Ax + B)e^{3x}. y(0) = 1 fixes B = 1,
		// and the stored answer takes A = 1, one of many solutions that meet this single
		// condition.
		topic18.put(i++, Arrays.asList("Une solution particulière de l'équation différentielle \\(y''=6y'-9y\\) qui vérifie \\(y\\left( 0 \\right)=1\\) est", "\\(y(~x)=~{{e}^{3x}}+x{{e}^{3x}}\\)") );
		// Check: y' = e^x + (1 + x)e^x + 1, so y' − y = e^x − x + 2, and y(0) = 1 − 1 = 0.
		topic18.put(i++, Arrays.asList("Une solution particulière de l'équation différentielle \\(y'-y=e^{x}-x+2\\) qui vérifie \\(y\\left( 0 \\right)=0\\) est", "\\(y(~x)=~(1+x){{e}^{x}}+x-1\\)") );
		// Check: y' = (x − 1)e^x + 1 and y'' = x e^x, so y'' − 2y' + y = x. Also y(0) = −2 + 2 = 0
		// and y'(0) = −1 + 1 = 0.
		topic18.put(i++, Arrays.asList("Une solution particulière de l'équation différentielle \\(\\text{y}\\prime\\prime -\\text{2y}\\prime +\\text{y}=\\text{x}\\) qui vérifie \\(\\text{y}(0)=\\text{y}\\prime (0)=0\\) est", "\\(y(x)=(\\text{x}-\\text{2}){{\\text{e}}^{\\text{x}}}+(\\text{x}+\\text{2})\\)") );
		// Check: y' = (1/7)x e^x + (3/49)e^x and y'' = (1/7)x e^x + (10/49)e^x. The x e^x
		// coefficients sum to (1 + 2 + 4)/7 = 1, and the e^x coefficients to (10 + 6 − 16)/49 = 0.
		topic18.put(i++, Arrays.asList("Une solution de l'équation différentielle \\(\\text{y}\\prime \\prime +\\text{2y}\\prime +\\text{4y}=\\text{x}{{\\text{e}}^{\\text{x}}}\\) est", "\\(y(x)=\\frac{1}{7}x{{e}^{x}}-\\frac{4}{49}{{e}^{x}}\\)") );
		
		// Topic 19 covers arrangements, permutations and combinations, event vocabulary,
		// probability rules, conditional probability, independence and the binomial law. It has 23
		// cards, keys 0 to 22.
		HashMap<Integer, List<String>> topic19 = new HashMap<Integer, List<String>>();
		i=0;
		topic19.put(i++, Arrays.asList("Un arrangement de \\(p\\) éléments d'un ensemble \\(E\\) est", "une \\(p\\)-liste d'éléments deux à deux distincts de \\(E\\)") );
		topic19.put(i++, Arrays.asList("Une permutation des \\(n\\) éléments d'un ensemble \\(E\\) est", "un arrangement des \\(n\\) éléments de \\(E\\)") );
		topic19.put(i++, Arrays.asList("Une combinaison de \\(p\\) éléments d'un ensemble \\(E\\) est", "une partie de \\(E\\) ayant \\(p\\) éléments") );
		topic19.put(i++, Arrays.asList("L'événement élémentaire est", "un événement réduit à une seule éventualité") );
		topic19.put(i++, Arrays.asList("L' événement impossible est", "un événement qui ne se réalise jamais") );
		topic19.put(i++, Arrays.asList("L'événement certain est", "un événement qui se réalise toujours") );
		topic19.put(i++, Arrays.asList("Si \\(A\\cap B=\\phi\\), alors les événements \\(A\\) et \\(B\\) sont", "incompatibles") );
		topic19.put(i++, Arrays.asList("La probabilité de l'événement certain est", "1") );
		topic19.put(i++, Arrays.asList("La probabilité de l'événement impossible est", "0") );
		// With p(A) = 0.5, p(B) = 0.4 and p(A∩B) = 0.2, p(A∪B) = 0.5 + 0.4 − 0.2 = 0.7.
		topic19.put(i++, Arrays.asList("La probabilité \\(p\\left( A\\cup B \\right)=\\)", "\\(p\\left( A \\right)+p\\left( B \\right)-p\\left( A\\cap B \\right)\\)") );
		topic19.put(i++, Arrays.asList("La probabilité de l'événement contraire de \\(A\\) est \\(p\\left( \\overline{A} \\right)=\\)", "\\(1-p\\left( A \\right)\\)") );
		// With p(A) = 0.5 and p(A∩B) = 0.2, the probability of B given A is 0.2/0.5 = 0.4.
		// Dividing by p(B) instead, as on the next card, gives A given B.
		topic19.put(i++, Arrays.asList("La probabilité de \\(B\\) sachant \\(A\\) est", "\\(\\frac{p(A\\cap B)}{p(A)}\\)") );
		topic19.put(i++, Arrays.asList("La probabilité de \\(A\\) sachant \\(B\\) est", "\\(\\frac{p(A\\cap B)}{p(B)}\\)") );
		topic19.put(i++, Arrays.asList("Si \\(A\\) et \\(B\\) sont indépendants, alors", "\\(p(A\\cap B)=p(A)\\times p(B)\\)") );
		topic19.put(i++, Arrays.asList("La probabilité  conditionnelle \\({{\\mathsf{P}}_{L}}\\mathsf{(F)=}\\)", "\\(\\frac{p(F\\cap L)}{\\mathsf{p(L)}}\\)") );
		// q in these binomial answers stands for 1 − p, as topic 20 key 16 writes out. With n = 3,
		// p = 1/2 and k = 1, C(3,1)·(1/2)·(1/2)² = 3/8.
		topic19.put(i++, Arrays.asList("Soit \\(X\\) une variable aléatoire qui suit une loi binomiale de paramètres \\(n\\) et \\(p\\). Alors \\(p\\left( X=k \\right)=\\)", "\\(C_{n}^{k}{{p}^{k}}{{q}^{n-k}},\\quad k\\in \\left\\{ 0,1....n \\right\\}\\)") );
		// For n = 10 and p = 0.3, E(X) = 3, V(X) = 10 × 0.3 × 0.7 = 2.1, and σ = √2.1 on the card
		// after next.
		topic19.put(i++, Arrays.asList("Soit \\(X\\) une variable aléatoire qui suit une loi binomiale de paramètres \\(n\\) et \\(p\\). Alors son espérance mathématique  \\(E\\left( X \\right)=\\)", "\\(np\\)") );
		topic19.put(i++, Arrays.asList("Soit \\(X\\) une variable aléatoire qui suit une loi binomiale de paramètres \\(n\\) et \\(p\\). Alors sa variance \\(V\\left( X \\right)=\\)", "\\(npq\\)") );
		topic19.put(i++, Arrays.asList("Soit \\(X\\) une variable aléatoire qui suit une loi binomiale de paramètres \\(n\\) et \\(p\\). Alors son écart type \\(\\sigma \\left( X \\right)=\\)", "\\(\\sqrt{npq}\\)") );
		topic19.put(i++, Arrays.asList("La probabilité  conditionnelle \\({{\\mathsf{P}}_{F}}\\mathsf{(L)=}\\)", "\\(\\frac{p(F\\cap L)}{\\mathsf{p(F)}}\\)") );
		// For a binomial X with n = 2 and p = 1/2, p(X ≤ 1) = 1/4 + 1/2 = 3/4, so p(X > 1) = 1/4.
		topic19.put(i++, Arrays.asList("Soit \\(X\\) une variable aléatoire qui suit une loi binomiale de paramètres \\(n\\) et \\(p\\). Alors \\(p\\left( X>k \\right)=\\)", "\\(1-p\\left( X\\le k \\right)\\)") );
		topic19.put(i++, Arrays.asList("Deux événements \\(A\\) et \\(B\\) d'un univers \\(\\Omega\\) sont contraires ou complémentaires si", "\\(A\\cap B=\\varnothing\\) et \\(A\\cup B=\\Omega\\)") );
		// Removing the overlap from A: with p(A) = 0.5 and p(A∩B) = 0.2, the probability of A
		// without B is 0.3.
		topic19.put(i++, Arrays.asList("\\(A\\) et \\(B\\) sont deux évènements. \\(\\text{p}(\\text{A}\\cap \\overline{\\text{B}})=\\)", "\\(p(A)-p(A\\cap B)\\)") );
		
		// Topic 20 covers continuous laws (uniform and exponential), Bernoulli trials and binomial
		// results. Several binomial cards restate topic 19 with q written out as 1 − p. Keys run 0
		// to 19.
		HashMap<Integer, List<String>> topic20 = new HashMap<Integer, List<String>>();
		i=0;
		topic20.put(i++, Arrays.asList("L'espérance mathématique d'une variable aléatoire continue \\(\\text{X}\\), de densité \\(f\\) sur \\(\\text{I}\\), est \\(E\\left( X \\right)=\\)", "\\(\\int_{I}^{{}}{tf(t)dt}\\)") );
		topic20.put(i++, Arrays.asList("Pour toute  variable aléatoire continue \\(X\\), la probabilité que \\(X\\) prenne une valeur isolée \\(c\\) est toujours \\(p\\left( \\text{X}=\\text{c} \\right)=\\)", "0") );
		topic20.put(i++, Arrays.asList("Pour une variable aléatoire \\(X\\) qui suit une loi uniforme sur \\(\\left[ \\mathbf{a},\\mathbf{b} \\right]\\), la densité de probabilité est la fonction définie par \\(f(x)=\\)", "\\(\\frac{1}{b-a}\\)") );
		// For the uniform law on [2, 6], the density is 1/4 and E(X) = (6 + 2)/2 = 4. By key 11,
		// p([3, 5]) = (5 − 3)/(6 − 2) = 1/2.
		topic20.put(i++, Arrays.asList("L'espérance mathématique d'une variable aléatoire qui suit la loi uniforme sur \\(\\left[ \\mathbf{a},\\mathbf{b} \\right]\\) est : \\(E(X)=\\)", "\\(\\frac{b+a}{2}\\)") );
		topic20.put(i++, Arrays.asList("La loi exponentielle de paramètre \\(\\lambda\\), (\\(\\lambda\\) > 0) est la loi continue dont la densité est définie sur \\(\\left[0,+\\infty \\right[ par \\(f(x)=\\)", "\\(\\lambda {{e}^{-\\lambda x}}\\)") );
		// This is the cumulative form: differentiating 1 − e^{−λt} gives back the density λe^{−λt}
		// from the previous card.
		topic20.put(i++, Arrays.asList("Une variable aléatoire \\(X\\) à valeurs dans \\(\\mathbb{R}^+\\) suit la loi exponentielle de paramètre \\(\\lambda\\) si, et seulement si, pour tout \\(\\mathbf{t}\\ge \\mathbf{0},\\mathbf{p}\\left( \\mathbf{X}\\le \\mathbf{t} \\right)=\\)", "\\(\\mathbf{1}-\\mathbf{e}{{}^{-\\lambda \\mathbf{t}}}\\)") );
		topic20.put(i++, Arrays.asList("L'espérance mathématique de la loi exponentielle de paramètre \\(\\lambda\\), (\\(\\lambda\\) > 0) est: \\(E(X)=\\)", "\\(\\frac{1}{\\lambda }\\)"));
		// With λ = 1, a = 0 and b = ln 2: e⁰ − e^{−ln 2} = 1 − 1/2 = 1/2. The [0, a] card that
		// follows gives the same value with a = ln 2.
		topic20.put(i++, Arrays.asList("Pour une loi exponentielle de paramètre \\(\\lambda\\), si a et b sont deux réels positifs  tels que \\(a\\le b\\) on a \\(p\\left( \\left[ a,b \\right] \\right)=\\)", "\\({{e}^{-\\lambda a}}-{{e}^{-\\lambda b}}\\)") );
		topic20.put(i++, Arrays.asList("Pour une loi exponentielle de paramètre \\(\\lambda\\), si a est un réel positif on a \\(p\\left( \\left[ 0,a \\right] \\right)=\\)", "\\(1-{{e}^{-\\lambda a}}\\)") );
		topic20.put(i++, Arrays.asList("Pour une loi exponentielle de paramètre \\(\\lambda\\), si a est un réel positif on a \\(p\\left( \\left[ a,+\\infty  \\right[ \\right)=\\)", "\\({{e}^{-\\lambda a}}\\)") );
		topic20.put(i++, Arrays.asList("Une épreuve de Bernoulli est une expérience dont le résultat est", "soit la réalisation d'un événement \\(A\\), soit de son contraire A") );
		topic20.put(i++, Arrays.asList("Pour une variable aléatoire \\(X\\) qui suit une loi uniforme sur \\(\\left[ \\mathbf{a},\\mathbf{b} \\right]\\), si \\(\\left[c,d \\right]\\subset \\left[ \\mathbf{a},\\mathbf{b} \\right]\\), alors la probabilité \\(p\\left( \\left[ c,d \\right] \\right)=\\)", "\\(\\frac{d-c}{b-a}\\)") );
		// The conditional answer does not depend on t: p(X ≥ t + h)/p(X ≥ t) = e^{−λ(t+h)}/e^{−λt}
		// = e^{−λh}.
		topic20.put(i++, Arrays.asList("Pour une loi exponentielle de paramètre \\(\\lambda\\), si \\(h\\) et \\(t\\) deux réels positifs on a \\({{p}_{X\\ge t}}\\left( X\\ge t+h \\right)=\\)", "\\({{e}^{-\\lambda h}}\\)") );
		topic20.put(i++, Arrays.asList("Pour une loi exponentielle de paramètre \\(\\lambda\\), si \\(a\\) est un réel positif on a \\(p\\left( \\left[ 0,h \\right] \\right)=\\)", "\\(1-{{e}^{-\\lambda h}}\\)") );
		topic20.put(i++, Arrays.asList("Soit \\(X\\) une variable aléatoire qui suit la loi binomiale de paramètres \\(n\\) et \\(p\\), on a : \\(p(X\\le 2)=\\)", "\\(p(X=0)+p(X=1)+p(X=2)\\)") );
		topic20.put(i++, Arrays.asList("Soit \\(X\\) une variable aléatoire qui suit la loi binomiale de paramètres \\(n\\) et \\(p\\). On a : \\(E(X)=\\)", "\\(np\\)") );
		topic20.put(i++, Arrays.asList("Soit \\(X\\) une variable aléatoire qui suit la loi binomiale de paramètres \\(n\\) et \\(p\\). On a : \\(V(X)=\\)", "\\(np(1-p)\\)") );
		// For n = 3 and p = 1/2, p(X = 0) = 1/8, so p(X ≥ 1) = 7/8.
		topic20.put(i++, Arrays.asList("Soit \\(X\\) une variable aléatoire qui suit la loi binomiale de paramètres \\(n\\) et \\(p\\). On a : \\(p(X\\ge 1)=\\)", "\\(1-p(X=0)\\)") );
		topic20.put(i++, Arrays.asList("L'espérance d'une loi de Bernoulli de paramètre \\(p\\) vaut :", "\\(p\\)") );
		topic20.put(i++, Arrays.asList("On appelle « schéma de Bernoulli », la répétition de \\(n\\) expériences de Bernoulli indépendantes","de même paramètre \\(p\\)") );
		
		// Topic 21 covers plane barycentres, median and scalar-product identities, the law of
		// cosines, lines, circles and perpendicular bisectors as point sets, and Leibniz
		// functions. It has 24 cards, keys 0 to 23.
		HashMap<Integer, List<String>> topic21 = new HashMap<Integer, List<String>>();
		i=0;
		topic21.put(i++, Arrays.asList("Soit \\(A\\) un point et \\(\\alpha\\) un nombre réel. Le couple \\(\\left( A,\\alpha  \\right)\\) est appelé", "un point matériel de poids (ou coefficient) \\(\\alpha\\)") );
		// For (A, 1) and (B, 1) the weights sum to 2, which is not zero, and G is the midpoint.
		// For (A, 1) and (B, −1) the sum is 0 and no such G exists, the case where key 23 says the
		// Leibniz vector function is constant.
		topic21.put(i++, Arrays.asList("Dans un système  \\({{({{A}_{i}},{{\\alpha }_{i}})}_{1\\le i\\le n}}\\), si \\(\\sum\\limits_{i=1}^{n}{{{\\alpha }_{i}}}\\ne 0\\), alors il existe un unique point \\(G\\) vérifiant :", "\\(\\sum\\limits_{i=1}^{n}{{{\\alpha }_{i}}\\overrightarrow{G{{A}_{i}}}}=\\overrightarrow{0}\\)") );
		topic21.put(i++, Arrays.asList("Soient \\(A\\) et \\(B\\) deux points distincts. Alors l'ensemble des barycentres de A et B est", "la droite \\(\\left( AB \\right)\\)") );
		// With A = (0, 0), B = (2, 0), I = (1, 0) and M = (1, 1): MA² + MB² = 2 + 2 = 4, and 2MI²
		// + AB²/2 = 2 + 2 = 4.
		topic21.put(i++, Arrays.asList("Soit \\([AB]\\) un segment de milieu \\(I\\) et \\(M\\) un point quelconque. Alors \\(M{{A}^{2}}+M{{B}^{2}}=\\)", "\\(2M{{I}^{2}}+\\frac{A{{B}^{2}}}{2}\\)") );
		topic21.put(i++, Arrays.asList("Soit \\([AB]\\) un segment de milieu \\(I\\) et \\(M\\) un point quelconque. Alors \\(M{{A}^{2}}-M{{B}^{2}}=\\)", "\\(2\\overrightarrow{IM}\\cdot \\overrightarrow{AB}\\)") );
		topic21.put(i++, Arrays.asList("Soit \\([AB]\\) un segment de milieu \\(I\\) et \\(M\\) un point quelconque. Alors  \\(\\overrightarrow{MA}\\cdot \\overrightarrow{MB}=\\)", "\\(M{{I}^{2}}-\\frac{A{{B}^{2}}}{4}\\)") );
		// With AB = 3, AC = 4 and BC = 5, which puts a right angle at A, (9 + 16 − 25)/2 = 0, as
		// expected for perpendicular vectors.
		topic21.put(i++, Arrays.asList("\\(\\overrightarrow{AB}\\cdot \\overrightarrow{AC}=\\)", "\\(\\frac{1}{2}\\left( A{{B}^{2}}+A{{C}^{2}}-B{{C}^{2}} \\right)\\)") );
		topic21.put(i++, Arrays.asList("\\(2\\overrightarrow{u}\\cdot \\overrightarrow{v}=\\)", "\\({{\\left\\| \\overrightarrow{u}+\\overrightarrow{v} \\right\\|}^{2}}-{{\\left\\| \\overrightarrow{u} \\right\\|}^{2}}-{{\\left\\| \\overrightarrow{v} \\right\\|}^{2}}\\)") );
		topic21.put(i++, Arrays.asList("Si \\(\\overrightarrow{u}\\ne \\overrightarrow{0}\\) et \\(\\overrightarrow{v}\\ne \\overrightarrow{0}\\) alors \\(\\left\\| \\overrightarrow{u} \\right\\|\\cdot \\left\\| \\overrightarrow{v} \\right\\|\\cdot \\cos (\\overrightarrow{u},\\overrightarrow{v})=\\).", "\\(\\overrightarrow{u}\\cdot \\overrightarrow{v}\\)") );
		topic21.put(i++, Arrays.asList("\\(\\overrightarrow{u}\\bot \\overrightarrow{v}\\Rightarrow {{\\left\\| \\overrightarrow{u}+\\overrightarrow{v} \\right\\|}^{2}}=\\)", "\\({{\\left\\| \\overrightarrow{u} \\right\\|}^{2}}+{{\\left\\| \\overrightarrow{v} \\right\\|}^{2}}\\)") );
		// The \t here and in the next two prompts has a single backslash, so Java stores a tab
		// character rather than a TeX command. With b = c = 1 and α = 60 degrees, a² = 1 + 1 −
		// 2·(1/2) = 1.
		topic21.put(i++, Arrays.asList("Dans un triangle \\(ABC\\) si \\(AB=c;BC=a;CA=b\\), \\( \\widehat{BAC}=\\alpha \\); \\(\\widehat{ABC}=\\beta \\);\\(\\widehat{ACB}=\\gamma\\), alors on a\t: \\({{a}^{2}}=\\)", "\\({{b}^{2}}+{{c}^{2}}-2bc\\cos \\alpha \\)") );
		topic21.put(i++, Arrays.asList("Dans un triangle \\(ABC\\) si \\(AB=c;BC=a;CA=b, \\widehat{BAC}=\\alpha \\); \\(\\widehat{ABC}=\\beta \\);\\(\\widehat{ACB}=\\gamma\\), alors on a\t: \\({{b}^{2}}=\\)", "\\({{c}^{2}}+{{a}^{2}}-2ca\\cos \\beta \\)") );
		topic21.put(i++, Arrays.asList("Dans un triangle \\(ABC\\) si \\(AB=c;BC=a;CA=b, \\widehat{BAC}=\\alpha \\); \\(\\widehat{ABC}=\\beta \\);\\(\\widehat{ACB}=\\gamma\\), alors on a\t: \\({{c}^{2}}=\\)", "\\({{a}^{2}}+{{b}^{2}}-2ab\\cos \\gamma \\)") );
		topic21.put(i++, Arrays.asList("\\(M\\) est un  point de la droite passant par \\(A\\) et dirigée par le vecteur  \\(\\overrightarrow{u}\\) si et seulement si", "\\(\\exists \\lambda \\in \\mathbb{R}:\\quad \\overrightarrow{AM}=\\lambda \\overrightarrow{u}\\)") );
		topic21.put(i++, Arrays.asList("L'ensemble des points \\(M\\) du plan tels que \\(\\overrightarrow{AM}=k\\overrightarrow{u}\\ ,k\\in \\mathbb{R}\\) est", "la droite passant par \\(A\\) et dirigée par le vecteur \\(\\overrightarrow{u}\\)") );
		topic21.put(i++, Arrays.asList("L'ensemble des points \\(M\\) du plan tels que \\(AM=r\\ ,r\\in \\mathbb{R}_+\\) est", "Le cercle de centre \\(A\\) et de rayon \\(r\\)") );
		topic21.put(i++, Arrays.asList("L'ensemble des points \\(M\\) du plan tels que \\(\\overrightarrow{AM}.\\overrightarrow{u}\\ =0\\) est", "la droite passant par \\(A\\) et de vecteur normal \\(\\overrightarrow{u}\\)") );
		topic21.put(i++, Arrays.asList("L'ensemble des points \\(M\\) du plan tels que \\(MA=MB\\) est", "la médiatrice du segment \\(\\left[ AB \\right]\\)") );
		topic21.put(i++, Arrays.asList("Si \\(G\\) est  le barycentre de trois points \\(A,B\\) et \\(C\\) avec des coefficients de même signe alors \\(G\\) est", "à l'intérieur du triangle \\(ABC\\)") );
		// For (A, 1) and (B, 3), G = (A + 3B)/4, so AG = (3/4)·AB and G lies on B's side, next to
		// the point with the larger weight.
		topic21.put(i++, Arrays.asList("Le barycentre \\(G\\) de deux points est du coté  du point dont le coefficient est", "le plus grand en valeur absolue") );
		topic21.put(i++, Arrays.asList("La fonction vectorielle de Leibniz du système \\({{({A_i},{{\\alpha }_i})}_{1\\le i\\le n}}\\) est définie par \\(f(M)=\\)","\\(\\sum\\limits_{i=1}^{n}{{{\\alpha }_{i}}\\overrightarrow{M{{A}_{i}}}}\\)") );
		topic21.put(i++, Arrays.asList("La fonction scalaire de Leibniz du système \\({{({A_i},{{\\alpha }_i})}_{1\\le i\\le n}}\\) est définie par \\(\\varphi (M)=\\)","\\(\\sum\\limits_{i=1}^{n}{{{\\alpha }_{i}}{{\\overrightarrow{M{{A}_{i}}}}^{2}}}\\)") );
		topic21.put(i++, Arrays.asList("La fonction vectorielle de Leibniz du système \\({{({A_i},{{\\alpha }_i})}_{1\\le i\\le n}}\\) est bijective si", "\\(\\sum\\limits_{i=1}^{n}{{{\\alpha }_{i}}}\\ne 0\\)") );
		topic21.put(i++, Arrays.asList("La fonction vectorielle de Leibniz du système \\({{({A_i},{{\\alpha }_i})}_{1\\le i\\le n}}\\) est constante si", "\\(\\sum\\limits_{i=1}^{n}{{{\\alpha }_{i}}}=0\\)") );
		
		// Topic 22 moves to space: planes and spheres as point sets, cross products, the position
		// of a plane relative to a sphere through the distance OH, translations, and compositions
		// of reflections and half-turns. It has 23 cards, keys 0 to 22.
		HashMap<Integer, List<String>> topic22 = new HashMap<Integer, List<String>>();
		i=0;
		topic22.put(i++, Arrays.asList("Soient \\(A, B\\) et \\(C\\) trois points non alignés. Alors l'ensemble des barycentres de \\(A, B\\) et \\(C\\) est", "le plan \\(\\left( ABC \\right)\\)") );
		// MA·MB = 0 means the two vectors are perpendicular or one of them is zero, so M sees [AB]
		// at a right angle or is A or B itself.
		topic22.put(i++, Arrays.asList("La sphère de diamètre \\(\\left[ AB \\right]\\) est l'ensemble des points \\(M\\) de l'espace tels que", "\\(\\overrightarrow{MA}\\cdot \\overrightarrow{MB}=0\\)") );
		topic22.put(i++, Arrays.asList("\\(M\\) est un  point du plan passant par \\(A\\) et dirigée par les vecteurs  \\(\\overrightarrow{u}\\) et \\(\\overrightarrow{v}\\) si et seulement si", "\\(\\exists \\alpha ,\\beta \\in \\mathbb{R}:\\quad \\overrightarrow{AM}=\\alpha \\overrightarrow{u}\\ +\\beta \\overrightarrow{v}\\)") );
		topic22.put(i++, Arrays.asList("\\(M\\) est un  point du plan passant par \\(A\\) et de vecteur normal \\(\\overrightarrow{u}\\) si et seulement si", "\\(\\overrightarrow{AM}\\centerdot \\overrightarrow{u}=0\\)") );
		topic22.put(i++, Arrays.asList("L'aire d'un triangle \\(ABC\\) est \\(S=\\)", "\\(\\frac{1}{2}AB\\times AC\\times \\sin \\widehat{BAC}\\)") );
		topic22.put(i++, Arrays.asList("Si \\(A, B\\) et \\(C\\) sont trois points non alignés alors le vecteur \\(\\overrightarrow{AB}\\wedge \\overrightarrow{AC}\\) est normal au", "plan \\(\\left( ABC \\right)\\)") );
		// For A = (0,0,0), B = (1,0,0) and C = (2,0,0), AB ∧ AC is the zero vector because both
		// vectors lie along x. Moving C to (0,1,0) gives (0,0,1), which is a normal to plane
		// (ABC), as the previous card says.
		topic22.put(i++, Arrays.asList("Trois points \\(A, B\\) et \\(C\\) de l'espace sont alignés si et seulement si", "\\(\\overrightarrow{AB}\\wedge \\overrightarrow{AC}=\\overrightarrow{0}\\)") );
		topic22.put(i++, Arrays.asList("L'ensemble des points \\(M\\) de l'espace tels que \\(AM=r\\ ,r\\in \\mathbb{R}_+\\) est", "la sphère de centre A et de rayon r") );
		topic22.put(i++, Arrays.asList("L'ensemble des points \\(M\\) de l'espace tels que \\(\\overrightarrow{AM}.\\overrightarrow{u}\\ =0\\) est", "le plan passant par A et de vecteur normal \\(\\overrightarrow{u}\\)") );
		topic22.put(i++, Arrays.asList("L'ensemble des points \\(M\\) de l'espace tels que \\(MA=MB\\) est", "le plan médiateur du segment \\(\\left[ AB \\right]\\)") );
		topic22.put(i++, Arrays.asList("Tout plan de l'espace admet une équation cartésienne du type", "\\(ax+by+cz+d=0\\) où a, b et c des réels non tous nuls") );
		topic22.put(i++, Arrays.asList("Une équation de la forme \\({{(x-{x_0})}^2}+{{(y-{y_0})}^2}+{{(z-{{z}_{0}})}^{2}}={{r}^{2}}\\) représente", "une sphère") );
		// These three cards compare OH with r. For r = 5, OH = 6 puts the plane outside the
		// sphere; OH = 3 cuts a circle of radius √(25 − 9) = 4; OH = 5 makes the plane tangent.
		topic22.put(i++, Arrays.asList("Soit \\(S(O,r)\\) une sphère et \\(P\\) un plan de l'espace. \\(H\\) désigne le projeté orthogonal du centre \\(O\\) sur \\(P\\). Si \\(OH \\gt r\\), alors", "le plan \\(P\\) est extérieur à la sphère \\(S\\)") );
		topic22.put(i++, Arrays.asList("Soit \\(S(O,r)\\) une sphère et \\(P\\) un plan de l'espace. \\(H\\) désigne le projeté orthogonal du centre \\(O\\) sur \\(P\\). Si \\(OH \\lt r\\), alors", "le plan \\(P\\) coupe la sphère \\(S\\) suivant un cercle") );
		topic22.put(i++, Arrays.asList("Soit \\(S(O,r)\\) une sphère et \\(P\\) un plan de l'espace. \\(H\\) désigne le projeté orthogonal du centre \\(O\\) sur \\(P\\). Si \\(OH=r\\), alors", "le plan \\(P\\) est tangent à la sphère \\(S\\)") );
		topic22.put(i++, Arrays.asList("L'image par une translation d'un plan \\(P\\) est", "un plan \\(P^\\prime\\) parallèle à \\(P\\)") );
		topic22.put(i++, Arrays.asList("L'image par une translation d'une sphère \\(S\\) est", "une sphère \\(S^\\prime\\) de même rayon") );
		topic22.put(i++, Arrays.asList("La composée de deux réflexions de plans parallèles est", "une translation") );
		topic22.put(i++, Arrays.asList("La composée de deux réflexions de plans sécants est", "une rotation") );
		topic22.put(i++, Arrays.asList("La composée d'une rotation d'axe \\(\\Delta \\) et d'une translation  de vecteur non nul \\(\\overrightarrow{u}\\), directeur de \\(\\Delta \\) est", "un vissage") );
		topic22.put(i++, Arrays.asList("La composée de deux demi-tours est un vissage si leurs axes", "ne sont pas coplanaires") );
		topic22.put(i++, Arrays.asList("La composée de deux demi-tours est une translation si leurs axes", "sont parallèles") );
		topic22.put(i++, Arrays.asList("La composée de deux demi-tours est une rotation si leurs axes","sont sécants"));
		
		// Topic 23 covers plane translations, homotheties and isometries: definitions, invariant
		// points, compositions, displacements versus antidisplacements, and isometries classified
		// by their fixed points. It has 21 cards, keys 0 to 20.
		HashMap<Integer, List<String>> topic23 = new HashMap<Integer, List<String>>();
		i=0;
		topic23.put(i++, Arrays.asList("La translation de vecteur \\(\\overrightarrow{u}\\), notée \\({{t}_{\\overrightarrow{u}}}\\), est l'application qui à tout point \\(M\\) du plan associe le point \\(M'\\) tel que", "\\(\\overrightarrow{MM'}=\\overrightarrow{u}\\)") );
		topic23.put(i++, Arrays.asList("si \\(f\\) est une transformation qui à tout bipoint \\(\\left( A,B \\right)\\) associe le bipoint \\(\\left( A',B' \\right)\\) tel que \\(\\overrightarrow{A'B'}=\\overrightarrow{AB}\\) alors \\(f\\) est", "une translation de vecteur \\(\\overrightarrow{AA'}\\)") );
		// With k = 2 and Ω at the origin, M = (1, 3) goes to M' = (2, 6). k ≠ 1 excludes the
		// identity, which fixes every point and would contradict the single-invariant-point card
		// that follows.
		topic23.put(i++, Arrays.asList("L'homothétie de centre \\(\\Omega\\) et de rapport \\(k, k \\neq 1\\), noté \\({{h}_{\\left( \\Omega ,k \\right)}}\\), est la transformation qui à tout point \\(M\\) du plan associe le point \\(M'\\) tel que :", "\\(\\overrightarrow{\\Omega M'}=k\\overrightarrow{\\Omega M}\\)") );
		topic23.put(i++, Arrays.asList("Le centre d'une homothétie de rapport \\(k \\neq 1\\) est le seul point invariant par", "cette homothétie") );
		topic23.put(i++, Arrays.asList("Le centre d'une homothétie, un point et son image par cette homothétie sont", "alignés") );
		topic23.put(i++, Arrays.asList("Si \\(A'\\) et \\(B'\\) sont les images respectives des points \\(A\\) et \\(B\\) par une homothétie de rapport k, (\\(k\\ne 1\\)) alors", "\\(\\overrightarrow{A'B'}=k\\overrightarrow{AB}\\)") );
		topic23.put(i++, Arrays.asList("Si \\(\\left[ AB \\right]\\) et \\(\\left[ A'B' \\right]\\) sont deux segments parallèles tels que \\(\\overrightarrow{A'B'} \\neq \\overrightarrow{AB}\\), alors il existe", "une unique homothétie \\(h\\) qui transforme le bipoint \\(\\left( A,B \\right)\\) en \\(\\left( A',B' \\right)\\)") );
		topic23.put(i++, Arrays.asList("Si \\(ABCD\\) est un trapèze tel que \\(\\overrightarrow{DC}=k\\overrightarrow{AB}\\) avec \\(k\\) différent de 1, il existe", "deux homothéties transformant \\([AB]\\) en \\([CD]\\)") );
		// With k = 2 and k' = 1/2 about the same centre, one scales distances to Ω by 1/2 and the
		// other by 2, giving the identity. Different centres give a translation instead, as the
		// next card states.
		topic23.put(i++, Arrays.asList("La composée \\(f={{h}_{\\left( \\Omega ,k \\right)}}oh{{'}_{\\left( \\Omega ,k' \\right)}}\\) de deux homothéties de même centre telles que \\(kk'=1\\) est", "l'identité") );
		topic23.put(i++, Arrays.asList("La composée \\(f={{h}_{\\left( \\Omega ,k \\right)}}oh{{'}_{\\left( \\Omega ',k' \\right)}}\\) de deux homothéties de centres différents telles que \\(kk'=1\\) est", "une translation") );
		topic23.put(i++, Arrays.asList("La composée d'une homothétie de rapport \\(k \\neq 1\\) et une translation est", "une homothétie de rapport \\(k\\)") );
		topic23.put(i++, Arrays.asList("On appelle isométrie toute bijection qui conserve", "les distances") );
		topic23.put(i++, Arrays.asList("On appelle déplacement du plan toute isométrie qui conserve", "les angles orientés de vecteurs") );
		topic23.put(i++, Arrays.asList("On appelle antidéplacement du plan toute isométrie qui change", "les mesures des angles orientés de vecteurs en leurs opposées") );
		topic23.put(i++, Arrays.asList("La composée de deux déplacements est", "un déplacement") );
		topic23.put(i++, Arrays.asList("La composée d'un nombre impair d'antidéplacements est", "un antidéplacement") );
		topic23.put(i++, Arrays.asList("Une isométrie qui a deux  points invariants  \\(A\\) et \\(B\\), qui n'est pas l'identité du plan, est", "la réflexion d'axe \\(\\left( AB \\right)\\)") );
		topic23.put(i++, Arrays.asList("Une isométrie qui a un seul point invariant \\(A\\) est", "une rotation de centre \\(A\\)") );
		topic23.put(i++, Arrays.asList("Un antidéplacement qui n'a pas de point invariant est", "une symétrie glissante") );
		topic23.put(i++, Arrays.asList("L'ensemble des points invariants par la réflexion \\({{s}_{\\Delta }}\\) c'est", "son axe \\(\\Delta\\)") );
		topic23.put(i++, Arrays.asList("Par uneréflexion \\({{s}_{\\Delta }}\\), tout  cercle dont le centre appartient à l'axe \\(\\Delta\\) et toute droite perpendiculaire à \\(\\Delta\\) sont", "globalement invariants"));
		
		// Topic 24 covers rotations and their inverses, quarter and half turns, how to locate a
		// rotation's centre, glide reflections, and how rotations and translations split into two
		// reflections. It has 22 cards, keys 0 to 21.
		HashMap<Integer, List<String>> topic24 = new HashMap<Integer, List<String>>();
		i=0;
		topic24.put(i++, Arrays.asList("L'application identique du plan est une rotation", "d'angle \\(\\alpha =0\\ \\left[ 2\\pi  \\right]\\)") );
		topic24.put(i++, Arrays.asList("Une rotation d'angle \\(\\alpha \\ne 0\\ \\left[ 2\\pi  \\right]\\) n'a qu'un seul point invariant qui est", "son centre") );
		topic24.put(i++, Arrays.asList("L'image d'une droite par rotation est une droite qui", "forme avec elle l'angle de la rotation") );
		topic24.put(i++, Arrays.asList("Tout cercle dont le centre coïncide avec celui d'une rotation est", "globalement invariant par cette rotation") );
		// r(Ω, π/3) followed by r(Ω, −π/3) puts every point back where it started, so each is the
		// other's inverse.
		topic24.put(i++, Arrays.asList("Toute rotation est une bijection. La bijection réciproque de la rotation \\({{r}_{\\left( \\Omega ,\\alpha  \\right)}}\\) est", "la rotation \\({{r}_{\\left( \\Omega ,-\\alpha  \\right)}}\\)") );
		topic24.put(i++, Arrays.asList("La rotation d'angle \\(\\alpha =\\frac{\\pi }{2}\\ \\left[ 2\\pi  \\right]\\) est appelée", "un quart de tour direct") );
		topic24.put(i++, Arrays.asList("La rotation d'angle \\(\\alpha =-\\frac{\\pi }{2}\\ \\left[ 2\\pi  \\right]\\) est appelée", "un quart de tour indirect") );
		topic24.put(i++, Arrays.asList("La rotation d'angle \\(\\alpha =\\pi \\ \\left[ 2\\pi  \\right]\\) est une symétrie centrale. On l'appelle aussi", "demi-tour") );
		// This contrasts with the rotation card at key 2. A homothety keeps the direction of a
		// line, while a rotation turns it by the rotation angle.
		topic24.put(i++, Arrays.asList("L'image d'une droite par homothétie est une droite qui", "lui est parallèle") );
		topic24.put(i++, Arrays.asList("Soit \\({{r}_{\\left( \\Omega ,\\alpha  \\right)}}\\) la rotation qui transforme \\((A,B)\\) en \\((A',B')\\). Alors \\(\\alpha =\\)", "\\(\\left( \\overrightarrow{AB},\\overrightarrow{A'B'} \\right)\\ \\left[ 2\\pi  \\right], A \\neq B\\)") );
		topic24.put(i++, Arrays.asList("Soit \\({{r}_{\\left( \\Omega ,\\alpha  \\right)}}\\) la rotation qui transforme \\((A,B)\\) en \\((A',B')\\) telle que les droites (AA') et (BB') sont sécantes.  Alors le centre de r est l'intersection des", "médiatrices des segments \\(\\left[ AA' \\right]\\) et \\(\\left[ BB' \\right]\\)") );
		topic24.put(i++, Arrays.asList("Soit \\({{r}_{\\left( \\Omega ,\\alpha  \\right)}}\\) la rotation qui transforme \\((A,B)\\) en \\((A',B')\\) telle que les segments \\(\\left[ AA' \\right]\\) et \\(\\left[ BB' \\right]\\) ont la même médiatrice.  Alors le centre de r est l'intersection des", "droites \\(\\left( AB \\right)\\) et \\(\\left( A'B' \\right)\\)") );
		topic24.put(i++, Arrays.asList("Le centre de la rotation qui transforme \\((A,B)\\) en \\((A',B')\\)  appartient aux arcs définis par :", "\\(\\left( \\overrightarrow{MA},\\overrightarrow{MA'} \\right)=\\alpha \\ \\left[ 2\\pi  \\right]\\) et \\(\\left( \\overrightarrow{MB},\\overrightarrow{MB'} \\right)=\\alpha \\ \\left[ 2\\pi  \\right]\\)") );
		topic24.put(i++, Arrays.asList("Soit \\(D\\) une droite du plan et \\(\\overrightarrow{u}\\) un vecteur directeur de \\(D\\). La symétrie glissante d'axe \\(D\\) et de vecteur \\(\\overrightarrow{u}\\), est la transformation définie par :", "\\(f={{s}_{D}}\\circ {{t}_{\\overrightarrow{u}}}={{t}_{\\overrightarrow{u}}}\\circ {{s}_{D}}\\)") );
		topic24.put(i++, Arrays.asList("Soit \\(f\\) une symétrie glissante d'axe \\(D\\) et de vecteur \\(\\overrightarrow{u}\\).  Si \\(M\\in D\\)   et \\(M'=f(M)\\) alors", "\\(M'\\in D\\) et \\(\\overrightarrow{MM'}=\\vec{u}\\)") );
		topic24.put(i++, Arrays.asList("Soit \\(f\\) une symétrie glissante d'axe \\(D\\) et de vecteur \\(\\overrightarrow{u}\\). Si \\(f(A)={A}'\\quad et\\quad f(B)={B}'\\) alors l'axe \\(D\\) passe par", "les milieux des segments \\([AA']\\) et \\([BB']\\)") );
		// Applying f twice cancels the reflection part and doubles the glide, so going from A to B
		// to C gives AC = 2u.
		topic24.put(i++, Arrays.asList("Soit \\(f\\) une symétrie glissante de vecteur \\(\\overrightarrow{u}\\). Si \\(f(A)=B\\quad et\\quad f(B)=C\\). Alors", "\\(\\overrightarrow{AC}=2\\vec{u}\\)") );
		// Axes that meet at an angle of π/6 give a rotation of 2 × π/6 = π/3. Conversely, the
		// decomposition cards below choose axes at half the rotation angle.
		topic24.put(i++, Arrays.asList("La composée \\(f={{s}_{{{D}_{2}}}}o{{s}_{{{D}_{1}}}}\\)de deux réflexions d'axes \\({{D}_{1}}\\) et \\({{D}_{2}}\\) sécants en O est une", "rotation de centre \\(O\\) et d'angle \\(\\theta =2({{D}_{1}},{{D}_{2}})\\)") );
		topic24.put(i++, Arrays.asList("La composée \\(f={{s}_{{{D}_{2}}}}o{{s}_{{{D}_{1}}}}\\)de deux réflexions d'axes \\({{D}_{1}}\\) et \\({{D}_{2}}\\) parallèles  est une", "translation  de vecteur  \\(\\overrightarrow{u}=2\\overrightarrow{IJ}\\) où I est un point de \\({{D}_{1}}\\) et J son projeté orthogonal sur \\({{D}_{2}}\\)") );
		topic24.put(i++, Arrays.asList("Toute rotation r de centre O et d'angle \\(\\theta \\) est la composée de deux réflexions \\(r={{s}_{{{D}_{2}}}}o{{s}_{{{D}_{1}}}}\\) dont les axes \\({{D}_{1}}\\) et \\({{D}_{2}}\\) sont", "sécants en \\(O\\) et \\(2({{D}_{1}},{{D}_{2}})=\\theta \\text{   }\\left[ 2\\pi  \\right]\\)") );
		topic24.put(i++, Arrays.asList("Toute translation t de vecteur non nul \\(\\overrightarrow{u}\\) est la composée de deux réflexions \\(t={{s}_{{{D}_{2}}}}o{{s}_{{{D}_{1}}}}\\) dont les axes \\({{D}_{1}}\\) et \\({{D}_{2}}\\) sont", "parallèles") );
		// With u of length 4, D₂ is D₁ shifted by half of u, a distance of 2, because two
		// reflections double the gap between their axes, as key 18 states.
		topic24.put(i++, Arrays.asList("Si \\(t={{s}_{{{D}_{2}}}}o{{s}_{{{D}_{1}}}}\\) est une décomposition d'une  translation t de vecteur non nul \\(\\overrightarrow{u}\\), alors la droite \\({{D}_{2}}\\) est l'image de \\({{D}_{1}}\\) par la translation de vecteur", "\\(\\frac{1}{2}\\overrightarrow{u}\\)") );
		
		// Topic 25 covers direct similitudes: definition, ratio and angle, conditions for a unique
		// transformation sending (A, B) to (A', B'), the complex form z' = az + b, inverses and
		// compositions. With 28 cards, keys 0 to 27, it is the largest block in the deck.
		HashMap<Integer, List<String>> topic25 = new HashMap<Integer, List<String>>();
		i=0;
		topic25.put(i++, Arrays.asList("La composée de deux demi-tours est une", "translation") );
		topic25.put(i++, Arrays.asList("La composée de trois réflexions d'axes concourants  est une", "réflexion") );
		topic25.put(i++, Arrays.asList("La composée de trois réflexions d'axes formant un triangle  est une", "symétrie glissante") );
		topic25.put(i++, Arrays.asList("On appelle similitude directe du plan toute transformation qui conserve", "les rapports de distances et les angles orientés") );
		topic25.put(i++, Arrays.asList("Les différentes similitudes directes du plan sont", "les déplacements, les homothéties et leurs composées") );
		topic25.put(i++, Arrays.asList("Soit \\(h\\) une homothétie  qui transforme \\((A,B)\\) en \\((A',B')\\). Alors  le rapport de \\(h\\) est", "\\(\\frac{\\overline{A'B'}}{\\overline{AB}}, A \\neq B\\)") );
		topic25.put(i++, Arrays.asList("Soit \\(s\\) une similitude  qui transforme \\((A,B)\\) en \\((A',B')\\). Alors  le rapport de s est", "\\(\\frac{A'B'}{AB}, A \\neq B\\)") );
		// Six existence cards start here. A direct similitude needs only A ≠ B and A' ≠ B'.
		// Rotation, glide reflection and displacement also need A'B' = AB ≠ 0. A homothety needs
		// A'B' = k·AB with k outside {0, 1}, and a reflection needs [AA'] and [BB'] to share a
		// perpendicular bisector.
		topic25.put(i++, Arrays.asList("Soient \\(A,B,A'\\) et \\(B'\\) quatre points du plan. Pour montrer qu'il existe une unique similitude directe s telle que \\(s(A) = A'\\) et \\(s(B) = B'\\), il suffit de montrer que" ,"\\(A \\ne B\\) et \\(A' \\ne B'\\)") );
		topic25.put(i++, Arrays.asList("Soient \\(A,B,A'\\) et \\(B'\\) quatre points du plan. Pour montrer qu'il existe une unique rotation \\(r\\) telle que \\(r(A) = A'\\) et \\(r(B) = B'\\), il suffit de montrer que" ,"\\(A'B'=AB\\ne 0\\) et \\(\\overrightarrow{AA'}\\ne \\overrightarrow{BB'}\\)") );
		topic25.put(i++, Arrays.asList("Soient \\(A,B,A'\\) et \\(B'\\) quatre points du plan. Pour montrer qu'il existe une unique symétrie glissante \\(g\\) telle que \\(g(A) = A'\\) et \\(g(B) = B'\\), il suffit de montrer que" ,"\\(A'B'=AB\\ne 0\\) et \\(med\\left[ A{A}' \\right]\\ne med\\left[ B{B}' \\right]\\)") );
		topic25.put(i++, Arrays.asList("Soient \\(A,B,A'\\) et \\(B'\\) quatre points du plan. Pour montrer qu'il existe une unique homothétie \\(h\\)  telle que \\(h(A) = A'\\) et \\(h(B) = B'\\), il suffit de montrer que" ,"\\(\\overrightarrow{{A}'{B}'}=k\\overrightarrow{AB},k\\in \\mathbb{R}\\backslash \\left\\{ 0,1 \\right\\}\\)") );
		topic25.put(i++, Arrays.asList("Soient \\(A,B,A'\\) et \\(B'\\) quatre points du plan. Pour montrer qu'il existe une unique réflexion \\(s\\) telle que \\(s(A) = A'\\) et \\(s(B) = B'\\), il suffit de montrer que" ,"\\(med\\left[ A{A}' \\right]=med\\left[ B{B}' \\right]\\)") );
		topic25.put(i++, Arrays.asList("Soient \\(A,B,A'\\) et \\(B'\\) quatre points du plan. Pour montrer qu'il existe un unique déplacement \\(d\\) telle que \\(d(A) = A'\\) et \\(d(B) = B'\\), il suffit de montrer que" ,"\\(A'B'=AB\\ne 0\\)") );
		topic25.put(i++, Arrays.asList("Si \\(s\\) est une similitude directe \\(s\\) de centre \\(\\Omega \\) et d'angle \\(\\theta \\), qui transforme \\(A\\) en \\(A'\\), alors \\(\\theta =\\)", "\\(\\text{(}\\overrightarrow{\\Omega A},\\overrightarrow{\\Omega A'})\\left[ 2\\pi  \\right]\\)") );
		topic25.put(i++, Arrays.asList("Soit \\(S_{(\\Omega ,\\theta ,\\lambda)}\\) une similitude plane directe. La décomposition \\(s={{h}_{(\\Omega ,\\lambda )}}o{{r}_{(\\Omega ,\\theta )}}={{r}_{(\\Omega ,\\theta )}}o{{h}_{(\\Omega ,\\lambda )}}\\) est appelée","forme réduite de \\(s\\)") );
		topic25.put(i++, Arrays.asList("Une transformation dans le plan complexe est une similitude directe si est seulement si","elle a pour expression complexe \\({z}'=az+b\\) où \\(a,b\\in \\mathbb{C}; a\\ne 0\\)") );
		topic25.put(i++, Arrays.asList("La transformation qui associe à tout point \\(M\\) d'affixe \\(z\\) le point \\(M'\\) d'affixe \\({z}'=az+b\\) avec \\(a=1\\), \\(b\\in \\mathbb{C}\\) est une","translation de vecteur d'affixe b") );
		// For z' = iz + 1, |a| = 1 and arg a = π/2. By key 21 the centre is 1/(1 − i) = (1 + i)/2.
		topic25.put(i++, Arrays.asList("La transformation qui associe à tout point \\(M\\) d'affixe \\(z\\) le point \\(M'\\) d'affixe \\({z}'=az+b\\) avec \\(a,b\\in \\mathbb{C}\\), \\(\\left| a \\right|=1\\) est une", "rotation d'angle \\(\\theta =\\arg a\\) ") );
		topic25.put(i++, Arrays.asList("La transformation qui associe à tout point \\(M\\) d'affixe \\(z\\) le point \\(M'\\) d'affixe \\({z}'=az+b\\) avec \\(a\\in \\mathbb{R}^* \\backslash \\left\\{ 1 \\right\\}\\), \\(b\\in \\mathbb{C}\\) est une", "homothétie de rapport \\(a\\)") );
		// For z' = (1 + i)z, the ratio is |1 + i| = √2, and the next card's angle is arg(1 + i) =
		// π/4.
		topic25.put(i++, Arrays.asList("Le rapport de la similitude directe d'expression complexe \\({z}'=az+b\\) avec \\(a,b\\in \\mathbb{C}\\), est égal à","\\(\\left| a \\right|\\)") );
		topic25.put(i++, Arrays.asList("L'angle de la similitude directe d'expression complexe \\({z}'=az+b\\) avec \\(a,b\\in \\mathbb{C}\\), est égal à","\\(\\arg a\\)") );
		// Solving z = az + b gives z(1 − a) = b, hence the affix b/(1 − a). The condition a ≠ 1
		// keeps the divisor non-zero.
		topic25.put(i++, Arrays.asList("Le centre de la similitude directe d'expression complexe \\({z}'=az+b\\) avec \\(a,b\\in \\mathbb{C}\\), \\(a\\ne 1\\) a pour affixe","\\(\\frac{b}{1-a}\\)") );
		// Ratios multiply and angles add. Composing ratio 2, angle π/3 with ratio 3, angle π/6
		// gives ratio 6, angle π/2.
		topic25.put(i++, Arrays.asList("Le rapport de la composée de deux similitudes directes est", "le produit de leurs rapports"));
		topic25.put(i++, Arrays.asList("L'angle de la composée de deux similitudes directes est", "la somme de leurs angles"));
		// The similitude with ratio 2 and angle π/3 is undone by the one about the same centre
		// with ratio 1/2 and angle −π/3.
		topic25.put(i++, Arrays.asList("Soit \\(f=S_{\\left(\\Omega, \\theta, \\lambda\\right)}\\) une similitude directe. La réciproque de \\(f\\) est une similitude directe" , "\\({{{S}'}_{(\\Omega ,-\\theta ,\\frac{1}{\\lambda })}}\\)"));
		topic25.put(i++, Arrays.asList("Soit \\(f=S_{\\left(\\Omega, \\theta, \\lambda\\right)}\\) o \\(S'_{\\left(\\Omega^\\prime,\\theta^\\prime,\\lambda^\\prime \\right)}\\) la composée de deux similitudes directes. Si \\(\\theta +\\theta^\\prime=0\\left[ 2\\pi  \\right]\\), alors \\(f\\) est" , "une homothétie ou translation"));
		topic25.put(i++, Arrays.asList("Soit \\(f=S_{\\left(\\Omega, \\theta, \\lambda\\right)}\\) o \\(S'_{\\left(\\Omega^\\prime,\\theta^\\prime,\\lambda^\\prime \\right)}\\) la composée de deux similitudes directes. Si \\(\\lambda \\lambda^\\prime=1\\), alors \\(f\\) est" , "un déplacement"));
		// An angle of π means a = |a|·e^{iπ} = −|a|, a negative real, so z' = az + b is a
		// homothety with a negative ratio.
		topic25.put(i++, Arrays.asList("Une similitude directe d'angle \\(\\pi\\) est une homothétie de rapport" , "négatif"));
		
		// Topic 26 holds figure exercises. The first group uses a direct square ABCD with centre
		// O; the second uses a direct equilateral triangle ABC with centre O and side midpoints I,
		// J, K. The cards ask for images, angles, ratios, vectors and centres. There are 24 cards,
		// keys 0 to 23.
		HashMap<Integer, List<String>> topic26 = new HashMap<Integer, List<String>>();
		i=0;
		// Rotating AB by π/4 about A points it along the diagonal AC, and √2·AB equals AC, so B
		// goes to C.
		topic26.put(i++, Arrays.asList("Soit \\(ABCD\\) un carré direct de centre \\(O\\) et \\(f={{S}_{(}}_{A,\\frac{\\pi }{4},\\sqrt{2})}\\) une similitude directe. Alors \\(f(B)=\\)", "\\(C\\)") );
		// AO is half the diagonal, with length AB·√2/2. Turned by π/4 it points along AD, and
		// scaled by √2 it has length AB, so it lands on D.
		topic26.put(i++, Arrays.asList("Soit \\(ABCD\\) un carré direct de centre \\(O\\) et \\(f={{S}_{(}}_{A,\\frac{\\pi }{4},\\sqrt{2})}\\) une similitude directe. Alors \\(f(O)=\\)", "\\(D\\)") );
		topic26.put(i++, Arrays.asList("Soit \\(ABCD\\) un carré direct de centre \\(O\\) et \\(f={{S}_{(}}_{A,\\frac{\\pi }{4},\\frac{1}{\\sqrt{2}})}\\) une similitude directe. Alors \\(f(B)=\\)", "\\(O\\)") );
		topic26.put(i++, Arrays.asList("Soit \\(ABCD\\) un carré direct de centre \\(O\\) et \\(f={{S}_{(}}_{C,\\frac{-\\pi }{4},\\sqrt{2})}\\) une similitude directe. Alors \\(f(B)=\\)", "\\(A\\)") );
		topic26.put(i++, Arrays.asList("Soit \\(ABCD\\) un carré direct de centre \\(O\\) et \\(f={{R}_{(}}_{O,\\frac{-\\pi }{2})}\\) une rotation. Alors \\(f(C)=\\)", "\\(B\\)") );
		// With A = (0, 0), B = (1, 0), C = (1, 1) and D = (0, 1), OC = (1/2, 1/2) points at 45°
		// and AD = (0, 1) at 90°. That gives the angle π/4 and the ratio 1/(√2/2) = √2 used on the
		// next card.
		topic26.put(i++, Arrays.asList("Soit \\(ABCD\\) un carré direct de centre \\(O\\) et \\(f\\) la similitude directe qui transforme \\((O,C)\\) en \\((A,D)\\). L'angle de \\(f\\) est", "\\(\\frac{\\pi }{4}\\)") );
		topic26.put(i++, Arrays.asList("Soit \\(ABCD\\) un carré direct de centre \\(O\\) et \\(f\\) la similitude directe qui transforme \\((O,C)\\) en \\((A,D)\\). Le rapport  de \\(f\\) est", "\\(\\sqrt{2}\\)") );
		// With the same square, BC = (0, 1) points at 90° and AO = (1/2, 1/2) at 45°. The angle is
		// therefore −π/4, and the ratio is (√2/2)/1 = 1/√2.
		topic26.put(i++, Arrays.asList("Soit \\(ABCD\\) un carré direct de centre \\(O\\) et \\(f\\) la similitude directe qui transforme \\((B,C)\\) en \\((A,O)\\). L'angle de \\(f\\) est", "\\(-\\frac{\\pi }{4}\\)") );
		topic26.put(i++, Arrays.asList("Soit \\(ABCD\\) un carré direct de centre \\(O\\) et \\(f\\) la similitude directe qui transforme \\((B,C)\\) en \\((A,O)\\). Le rapport  de \\(f\\) est", "\\(\\frac{1}{\\sqrt{2}}\\)") );
		topic26.put(i++, Arrays.asList("Soit \\(ABCD\\) un carré direct de centre \\(O\\) et \\(f\\) la symétrie glissante qui transforme \\((A,B)\\) en \\((C,D)\\). Le vecteur  de \\(f\\) est", "\\(\\overrightarrow{AD}\\)") );
		topic26.put(i++, Arrays.asList("Soit \\(ABCD\\) un carré direct de centre \\(O\\) et \\(f\\) la symétrie glissante qui transforme \\((A,B)\\) en \\((C,D)\\). L'axe de \\(f\\) est", "\\(med\\left[ AB \\right]\\)") );
		// f sends A to B and B to C. Vector AB points at 0° and BC at 120° in a direct equilateral
		// triangle, so the angle is 2π/3.
		topic26.put(i++, Arrays.asList("Soit \\(ABC\\) un triangle équilatéral direct de centre \\(O. I, J\\) et \\(K\\) les milieux respectifs des cotés  \\(\\left[ BC \\right],\\left[ CA \\right]\\) et \\(\\left[ AB \\right]\\). \\(f\\) la rotation qui transforme \\((A,B)\\) en \\((B,C)\\).  L'angle de \\(f\\) est", "\\(\\frac{2\\pi }{3}\\)") );
		topic26.put(i++, Arrays.asList("Soit \\(ABC\\) un triangle équilatéral direct de centre \\(O. I, J\\) et \\(K\\) les milieux respectifs des cotés  \\(\\left[ BC \\right],\\left[ CA \\right]\\) et \\(\\left[ AB \\right]\\). \\(f\\) la rotation qui transforme \\((A,J)\\) en \\((B,I)\\).  L'angle de \\(f\\) est", "\\(\\frac{\\pi }{3}\\)") );
		topic26.put(i++, Arrays.asList("Soit \\(ABC\\) un triangle équilatéral direct de centre \\(O. I, J\\) et \\(K\\) les milieux respectifs des cotés  \\(\\left[ BC \\right],\\left[ CA \\right]\\) et \\(\\left[ AB \\right]\\). \\(f\\) la rotation qui transforme \\((C,J)\\) en \\((B,K)\\).  L'angle de \\(f\\) est", "\\(-\\frac{\\pi }{3}\\)") );
		// With A = (0, 0), B = (2, 0) and C = (1, √3): O = (1, √3/3), I = (3/2, √3/2) and J =
		// (1/2, √3/2). BO = (−1, √3/3) points at 150° with length 2/√3, and IJ = (−1, 0) points at
		// 180° with length 1. That gives the angle π/6 and the ratio √3/2.
		topic26.put(i++, Arrays.asList("Soit \\(ABC\\) un triangle équilatéral direct de centre \\(O. I, J\\) et \\(K\\) les milieux respectifs des cotés  \\(\\left[ BC \\right],\\left[ CA \\right]\\) et \\(\\left[ AB \\right]\\). \\(f\\) la similitude directe qui transforme \\((B,O)\\) en \\((I,J)\\).  L'angle de \\(f\\) est", "\\(\\frac{\\pi }{6}\\)") );
		topic26.put(i++, Arrays.asList("Soit \\(ABC\\) un triangle équilatéral direct de centre \\(O. I, J\\) et \\(K\\) les milieux respectifs des cotés  \\(\\left[ BC \\right],\\left[ CA \\right]\\) et \\(\\left[ AB \\right]\\). \\(f\\) la similitude directe qui transforme \\((B,O)\\) en \\((I,J)\\).  Le rapport de \\(f\\) est", "\\(\\frac{\\sqrt{3}}{2}\\)") );
		// With the same coordinates, K = (1, 0), so KJ = (−1/2, √3/2) points at 120° with length
		// 1. OC = (0, 2√3/3) points at 90° with length 2/√3. That gives the angle −π/6 and the
		// ratio 2/√3.
		topic26.put(i++, Arrays.asList("Soit \\(ABC\\) un triangle équilatéral direct de centre \\(O. I, J\\) et \\(K\\) les milieux respectifs des cotés  \\(\\left[ BC \\right],\\left[ CA \\right]\\) et \\(\\left[ AB \\right]\\). \\(f\\) la similitude directe qui transforme \\((K,J)\\) en \\((O,C)\\).  L'angle de \\(f\\) est", "\\(-\\frac{\\pi }{6}\\)") );
		topic26.put(i++, Arrays.asList("Soit \\(ABC\\) un triangle équilatéral direct de centre \\(O. I, J\\) et \\(K\\) les milieux respectifs des cotés  \\(\\left[ BC \\right],\\left[ CA \\right]\\) et \\(\\left[ AB \\right]\\). \\(f\\) la similitude directe qui transforme \\((K,J)\\) en \\((O,C)\\).  Le rapport de \\(f\\) est", "\\(\\frac{2}{\\sqrt{3}}\\)") );
		// Vector IJ = (A − B)/2, half of vector BA. Sending (I, J) to (B, A) therefore needs BA =
		// 2·IJ, ratio 2, while swapping the targets to (A, B) on the next card flips the sign to
		// −2.
		topic26.put(i++, Arrays.asList("Soit \\(ABC\\) un triangle équilatéral direct de centre \\(O. I, J\\) et \\(K\\) les milieux respectifs des cotés  \\(\\left[ BC \\right],\\left[ CA \\right]\\) et \\(\\left[ AB \\right]\\). \\(f\\) l'homothétie qui transforme \\((I,J)\\) en \\((B,A)\\).  Le rapport de \\(f\\) est", "\\(2\\)") );
		topic26.put(i++, Arrays.asList("Soit \\(ABC\\) un triangle équilatéral direct de centre \\(O. I, J\\) et \\(K\\) les milieux respectifs des cotés  \\(\\left[ BC \\right],\\left[ CA \\right]\\) et \\(\\left[ AB \\right]\\). \\(f\\) l'homothétie qui transforme \\((I,J)\\) en \\((A,B)\\).  Le rapport de \\(f\\) est", "\\(-2\\)") );
		topic26.put(i++, Arrays.asList("Soit \\(ABC\\) un triangle équilatéral direct de centre \\(O. I, J\\) et \\(K\\) les milieux respectifs des cotés  \\(\\left[ BC \\right],\\left[ CA \\right]\\) et \\(\\left[ AB \\right]\\). \\(f\\) la symétrie glissante qui transforme\\((A,K)\\) en \\((I,J)\\).  Le vecteur de \\(f\\) est", "\\(\\frac{1}{2}\\overrightarrow{KC}\\)") );
		// With the same coordinates, IC = (−1/2, √3/2). Turned by π/2 it becomes (−√3/2, −1/2),
		// and times √3 it becomes (−3/2, −√3/2), which is exactly IA.
		topic26.put(i++, Arrays.asList("Soit \\(ABC\\) un triangle équilatéral direct de centre \\(O. I, J\\) et \\(K\\) les milieux respectifs des cotés  \\(\\left[ BC \\right],\\left[ CA \\right]\\) et \\(\\left[ AB \\right]\\). \\(f\\) la similitude directe de rapport \\(\\sqrt{3}\\), d'angle \\(\\frac{\\pi }{2}\\) qui transforme \\(C\\) en \\(A\\).  Le centre de \\(f\\) est le point", "\\(I\\)") );
		topic26.put(i++, Arrays.asList("Soit \\(ABC\\) un triangle équilatéral direct de centre \\(O. I, J\\) et \\(K\\) les milieux respectifs des cotés  \\(\\left[ BC \\right],\\left[ CA \\right]\\) et \\(\\left[ AB \\right]\\). \\(f\\) la similitude directe de rapport \\(\\frac{1}{\\sqrt{3}}\\), d'angle \\(\\frac{\\pi }{2}\\) qui transforme \\(C\\) en \\(A\\).  Le centre de \\(f\\) est le point", "\\(K\\)") );
		topic26.put(i++, Arrays.asList("Soit \\(ABC\\) un triangle équilatéral direct de centre \\(O. I, J\\) et \\(K\\) les milieux respectifs des cotés  \\(\\left[ BC \\right],\\left[ CA \\right]\\) et \\(\\left[ AB \\right]\\). \\(f\\) la rotation de centre  \\(O\\) qui transforme \\(B\\) en \\(C\\).  Alors  \\(f(I)=\\)", "\\(J\\)") );
		
		// Topic 27 covers conics defined by focus, directrix and eccentricity, then reduced
		// equations, tangents, foci, directrices, asymptotes, eccentricities and vertices of
		// parabolas, ellipses and hyperbolas. It has 24 cards, keys 0 to 23.
		HashMap<Integer, List<String>> topic27 = new HashMap<Integer, List<String>>();
		i=0;
		topic27.put(i++, Arrays.asList("Soient \\(F\\) un point, \\(D\\) une droite, \\(F \\notin D\\) et \\(e\\) un réel strictement positif, fixés. Soit \\(M\\) un point du plan de projeté orthogonal \\(H\\) sur \\(D\\). L'ensemble des points \\(M\\) du plan tels que: \\(\\frac{MF}{MH}=e\\)  est appelé", "conique de foyer \\(F\\), de directrice associée \\(D\\) et d'excentricité \\(e\\)") );
		topic27.put(i++, Arrays.asList("La droite passant par le foyer et perpendiculaire à la directrice d'une conique est appelée", "l'axe focal de la conique") );
		// These three cards split on e: e = 1 gives a parabola, 0 < e < 1 an ellipse, and e > 1 a
		// hyperbola. For example, the ellipse with a = 5 and b = 3 further down has e = c/a = 4/5.
		topic27.put(i++, Arrays.asList("Une conique d'excentricité \\(e=1\\) est appelée", "parabole") );
		topic27.put(i++, Arrays.asList("Une conique d'excentricité \\(e\\in \\left] 0,1 \\right[\\) est appelée", "ellipse") );
		topic27.put(i++, Arrays.asList("Une conique d'excentricité \\(e \\gt 1\\) est appelée", "hyperbole") );
		topic27.put(i++, Arrays.asList("L'intersection  entre une conique et son axe focal est appelée", "sommet") );
		topic27.put(i++, Arrays.asList("La forme: \\({{y}^{2}}=2px\\) (ou \\({{x}^{2}}=2py\\)) où \\(p \\gt 0\\) est appelée", "équation réduite d'une parabole") );
		topic27.put(i++, Arrays.asList("La forme: \\(\\frac{{{x}^{2}}}{{{a}^{2}}}+\\frac{{{y}^{2}}}{{{b}^{2}}}=1\\) où \\({{a}^{2}}\\ne {{b}^{2}};ab\\ne 0\\) est appelée", "équation réduite d'une ellipse") );
		topic27.put(i++, Arrays.asList("La forme: \\(\\frac{{{x}^{2}}}{{{a}^{2}}}-\\frac{{{y}^{2}}}{{{b}^{2}}}=1\\) où \\(ab\\ne 0\\) est appelée", "équation réduite d'une hyperbole") );
		// For y² = 4x (p = 2) at M₀ = (1, 2), the tangent is 2y = 2(x + 1), that is y = x + 1. The
		// directrix from the next card is x = −1.
		topic27.put(i++, Arrays.asList("Une équation de la tangente en \\({{M}_{0}}({{x}_{0}},{{y}_{0}})\\) à la parabole d'équation \\({{y}^{2}}=2px\\) est", "\\({{y}_{0}}y=p(x+{{x}_{0}})\\)") );
		topic27.put(i++, Arrays.asList("Une équation de la directrice de la parabole d'équation \\({{y}^{2}}=2px\\) est", "\\(x=-\\frac{p}{2}\\)") );
		topic27.put(i++, Arrays.asList("Une équation de la directrice de la parabole d'équation \\({{x}^{2}}=2py\\) est", "\\(y=-\\frac{p}{2}\\)") );
		topic27.put(i++, Arrays.asList("Une équation de la tangente en \\({{M}_{0}}({{x}_{0}},{{y}_{0}})\\) à la parabole d'équation \\({{x}^{2}}=2py\\) est", "\\({{x}_{0}}x=p(y+{{y}_{0}})\\)") );
		// For x² = 4y (p = 2) the focus is (0, 1), and the directrix from key 11 is y = −1. The
		// curve point (2, 1) is at distance 2 from both, which confirms e = 1.
		topic27.put(i++, Arrays.asList("Le foyer \\(F\\) de la parabole d'équation \\({{x}^{2}}=2py\\) a pour coordonnées", "\\(F(0,\\frac{p}{2})\\)") );
		// With a = 5 and b = 3, c = √(25 − 9) = 4, so the foci are (±4, 0). By key 16 the
		// directrices are x = ±25/4.
		topic27.put(i++, Arrays.asList("Si \\(a\\gt b \\gt 0\\) et \\(c=\\sqrt{{{a}^{2}}-{{b}^{2}}}\\) ; alors les foyers  de l'ellipse d'équation \\(\\frac{{{x}^{2}}}{{{a}^{2}}}+\\frac{{{y}^{2}}}{{{b}^{2}}}=1\\) sont" , "\\(F(c,0);{F}'(-c,0)\\)"));
		topic27.put(i++, Arrays.asList("Si \\(b \\gt a \\gt 0\\) et \\(c=\\sqrt{{{b}^{2}}-{{a}^{2}}}\\) ; alors les foyers  de l'ellipse d'équation \\(\\frac{{{x}^{2}}}{{{a}^{2}}}+\\frac{{{y}^{2}}}{{{b}^{2}}}=1\\) sont" , "\\(F(0,c);{F}'(0,-c)\\)"));
		topic27.put(i++, Arrays.asList("Si \\(a \\gt b \\gt 0\\) et \\(c=\\sqrt{{{a}^{2}}-{{b}^{2}}}\\) ; alors les équations de directrices  de l'ellipse d'équation \\(\\frac{{{x}^{2}}}{{{a}^{2}}}+\\frac{{{y}^{2}}}{{{b}^{2}}}=1\\) sont" , "\\(x=\\frac{{{a}^{2}}}{c};x=-\\frac{{{a}^{2}}}{c}\\)"));
		topic27.put(i++, Arrays.asList("Si \\(b \\gt a \\gt 0\\) et \\(c=\\sqrt{{{b}^{2}}-{{a}^{2}}}\\) ; alors les équations de directrices  de l'ellipse d'équation \\(\\frac{{{x}^{2}}}{{{a}^{2}}}+\\frac{{{y}^{2}}}{{{b}^{2}}}=1\\) sont" , "\\(y=\\frac{{{b}^{2}}}{c};y=-\\frac{{{b}^{2}}}{c}\\)"));
		topic27.put(i++, Arrays.asList("Les équations des asymptotes  de l'hyperbole d'équation \\(\\frac{{{x}^{2}}}{{{a}^{2}}}-\\frac{{{y}^{2}}}{{{b}^{2}}}=-1\\) sont" , "\\(y=\\frac{b}{a}x ; y=-\\frac{b}{a}x\\)"));
		topic27.put(i++, Arrays.asList("L'excentricité de l'hyperbole d'équation \\(\\frac{{{x}^{2}}}{{{a}^{2}}}-\\frac{{{y}^{2}}}{{{b}^{2}}}=-1\\) avec \\(c=\\sqrt{{{a}^{2}}+{{b}^{2}}}\\) est" , "\\(e=\\frac{c}{b}\\)"));
		// For x²/9 − y²/16 = 1, c = √(9 + 16) = 5, so e = 5/3 and the vertices are (±3, 0). For
		// the −1 form, the nearby cards use b instead: e = 5/4 and vertices (0, ±4).
		topic27.put(i++, Arrays.asList("L'excentricité de l'hyperbole d'équation \\(\\frac{{{x}^{2}}}{{{a}^{2}}}-\\frac{{{y}^{2}}}{{{b}^{2}}}=1\\) avec \\(c=\\sqrt{{{a}^{2}}+{{b}^{2}}}\\) est" , "\\(e=\\frac{c}{a}\\)"));
		topic27.put(i++, Arrays.asList("Les coordonnées des sommets de l'hyperbole d'équation \\(\\frac{{{x}^{2}}}{{{a}^{2}}}-\\frac{{{y}^{2}}}{{{b}^{2}}}=-1\\) sont" , "\\((0,b);(0,-b)\\)"));
		topic27.put(i++, Arrays.asList("Les coordonnées des sommets de l'hyperbole d'équation \\(\\frac{{{x}^{2}}}{{{a}^{2}}}-\\frac{{{y}^{2}}}{{{b}^{2}}}=1\\) sont" , "\\((a,0);(-a,0)\\)"));
		topic27.put(i++, Arrays.asList("Les coordonnées des sommets de l'ellipse d'équation \\(\\frac{{{x}^{2}}}{{{a}^{2}}}+\\frac{{{y}^{2}}}{{{b}^{2}}}=1\\) sont" , "\\((a,0);(-a,0);(0,b);(0,-b)\\)"));
		
		// Registration runs only after every block is complete, so when the constructor returns
		// each topic key maps to a full inner map. Each literal key must match the block's
		// variable name. Reusing a key would make put replace the earlier topic, and dropping a
		// line would leave that index absent, so get would return null.
		topics.put(0, topic0);
		topics.put(1, topic1);
		topics.put(2, topic2);
		topics.put(3, topic3);
		topics.put(4, topic4);
		topics.put(5, topic5);
		topics.put(6, topic6);
		topics.put(7, topic7);
		topics.put(8, topic8);
		topics.put(9, topic9);
		topics.put(10, topic10);
		topics.put(11, topic11);
		topics.put(12, topic12);
		topics.put(13, topic13);
		topics.put(14, topic14);
		topics.put(15, topic15);
		topics.put(16, topic16);
		topics.put(17, topic17);
		topics.put(18, topic18);
		topics.put(19, topic19);
		topics.put(20, topic20);
		topics.put(21, topic21);
		topics.put(22, topic22);
		topics.put(23, topic23);
		topics.put(24, topic24);
		topics.put(25, topic25);
		topics.put(26, topic26);
		// Index 27 is the highest key, so the valid topic keys are 0 to 27 with no gaps.
		topics.put(27, topic27);
		
	}

	/**
	 * Returns the field itself, not a copy. A change a caller makes to the outer map, to an inner
	 * map, or through set on a card list is seen by every other holder of this deck.
	 * getTopics().get(3).get(0).get(1) yields the answer of the first card in topic 3. A topic key
	 * above 27, or a card key past its block's last index, makes get return null, and the next
	 * chained call then throws NullPointerException.
	 */
	public HashMap<Integer, HashMap<Integer, List<String>>> getTopics() {
		return topics;
	}
	

}
