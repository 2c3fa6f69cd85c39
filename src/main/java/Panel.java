/*
 * Builds a Swing form in the given frame's content pane that estimates a mass in grams. It uses a
 * section diameter and length, a target pressure in a selectable unit and, optionally, a count and
 * type of shear pins. The constructor stacks five sub-panels, and their builder methods store the
 * widgets in fields that the four inner listener classes later read and write. Calcular parses the
 * three text fields into shared static fields, converts the pressure to bar through atmospheres
 * and writes the formatted result. Changing the unit combo rewrites the pressure text in the new
 * unit, using the static unidadAnterior to know which unit the text was written in.
 */
import java.awt.Container;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class Panel extends Container {


JLabel labelTipo, labelCantidad;
JComboBox<String> cBoxUnidades, cBoxTipo, cBoxCantidad;
JLabel labelPresion;
JTextField textPresion, textDiametro, textLongitud;
JButton buttonCalcular, buttonBorrar;
JLabel labelPolvora;
JCheckBox checkShearPin;

static int Cantidad=0;
/**
 * Shared by every Panel instance: Calcular overwrites them with the parsed inputs and their scaled
 * values, and Borrar sets them back to zero.
 */
static double diametro=0, longitud=0, presion=0;
/**
 * Index into cBoxUnidades of the unit the pressure text is currently written in; it starts at 0 to
 * match the initial Atm selection, and only the unit listener assigns it.
 */
static int unidadAnterior=0;

/**
 * True while the check box is ticked; vigilaCheckShearPin sets it and Calcular reads it to decide
 * whether the pins take part.
 */
Boolean bShearPin = false;

/**
 * The builders must run here because they create the widgets the listeners later use; the
 * sub-panels go in one column, rows 0 to 4, each anchored west and filling its cell.
 */
Panel (JFrame frame) {

  
	Container ventana = frame.getContentPane();
	ventana.setLayout(new GridBagLayout());
	GridBagConstraints gbc =  new GridBagConstraints();
 	gbc.fill = GridBagConstraints.BOTH;
	actualizaContenedor(gbc,0,0,GridBagConstraints.WEST);
	ventana.add(panelIntro(), gbc);
	actualizaContenedor(gbc,0,1,GridBagConstraints.WEST);
	ventana.add(panelSeccionParacaidas(), gbc);
	actualizaContenedor(gbc,0,2,GridBagConstraints.WEST);
	ventana.add(panelShearPin(), gbc);
	actualizaContenedor(gbc,0,3,GridBagConstraints.WEST);
	ventana.add(panelBoton(), gbc);
	actualizaContenedor(gbc,0,4,GridBagConstraints.WEST);
	ventana.add(panelSolucion(), gbc);

}

/**
 * Only cell position and anchor change, so a fill value set earlier on the same constraints object
 * carries over to later add calls.
 */
private static void actualizaContenedor(GridBagConstraints gbc, int columnas, int filas, 
int posicion) {
	gbc.gridx = columnas;
	gbc.gridy = filas;
	gbc.anchor = posicion;
}

private JPanel panelIntro () {

	JPanel panel = new JPanel(new GridBagLayout());
	panel.setBorder(BorderFactory.createEmptyBorder(10, 5, 10, 5));
	GridBagConstraints gbc =  new GridBagConstraints();

	actualizaContenedor(gbc,0,0,GridBagConstraints.WEST);
	panel.add(new JLabel("Cálculo de la cantidad de BP tipo FFFF de abancarga necesaria"), gbc);
	actualizaContenedor(gbc,0,1,GridBagConstraints.WEST);
	panel.add(new JLabel("para la eyección del paracaídas en una determinada sección"), gbc);
	actualizaContenedor(gbc,0,2,GridBagConstraints.WEST);
	panel.add(new JLabel("del cohete."), gbc);

	return panel;

}

private JPanel panelSeccionParacaidas () {

	JPanel panel = new JPanel(new GridBagLayout());
	panel.setBorder(BorderFactory.createTitledBorder("Sección paracaídas"));
	GridBagConstraints gbc =  new GridBagConstraints();

	JLabel label = new JLabel("Diametro: ");
	actualizaContenedor(gbc,0,0,GridBagConstraints.EAST);
	panel.add(label, gbc);
	textDiametro = new JTextField(10);
	actualizaContenedor(gbc,1,0,GridBagConstraints.WEST);		
	panel.add(textDiametro, gbc);
	JLabel label1 = new JLabel("mm");
	actualizaContenedor(gbc,2,0,GridBagConstraints.WEST);		
	panel.add(label1, gbc);


	JLabel label2 = new JLabel("Longitud: ");
	actualizaContenedor(gbc,0,1,GridBagConstraints.EAST);
	panel.add(label2, gbc);
	textLongitud = new JTextField(10);
	actualizaContenedor(gbc,1,1,GridBagConstraints.WEST);	
	panel.add(textLongitud, gbc);
	JLabel label3 = new JLabel("mm");
	actualizaContenedor(gbc,2,1,GridBagConstraints.WEST);		
	panel.add(label3, gbc);


	JLabel label4 = new JLabel("Presión a generar: ");
	actualizaContenedor(gbc,0,2,GridBagConstraints.EAST);
	panel.add(label4, gbc);
	textPresion = new JTextField(10);
	actualizaContenedor(gbc,1,2,GridBagConstraints.WEST);	
	panel.add(textPresion, gbc);
	// Starts at 1 in Atm, the unit selected below, so the text and unidadAnterior agree from the
	// start.
	textPresion.setText("1");

	cBoxUnidades = new JComboBox<String>();
	cBoxUnidades.addItem("Atm");
	cBoxUnidades.addItem("Bar");
	cBoxUnidades.addItem("psi");
	cBoxUnidades.addItem("Kgf/cm²");
	cBoxUnidades.addItem("Pascales");
	cBoxUnidades.addItem("Torr");
	cBoxUnidades.addItem("at");

	cBoxUnidades.setSelectedIndex(0);

	// Fill is switched on just for the unit combo and then reset, so the constraints object is
	// left with no fill afterwards.
	gbc.fill = GridBagConstraints.BOTH;
	actualizaContenedor(gbc,2,2,GridBagConstraints.WEST);
	panel.add(cBoxUnidades, gbc);
	gbc.fill = GridBagConstraints.NONE;

	// Added after setSelectedIndex(0), so that initial selection does not run the conversion.
	cBoxUnidades.addActionListener(new vigilacBoxUnidades());

	return panel;

}

private JPanel panelShearPin () {

	JPanel panel = new JPanel(new GridBagLayout());
	panel.setBorder(BorderFactory.createTitledBorder("Shear-pin de Nylon 6/6"));
	GridBagConstraints gbc = new GridBagConstraints();

	
	checkShearPin = new JCheckBox("Usar             ");
	actualizaContenedor(gbc,0,0,GridBagConstraints.WEST);
	panel.add(checkShearPin, gbc);

	checkShearPin.addItemListener(new vigilaCheckShearPin());

	actualizaContenedor(gbc,1,0,GridBagConstraints.EAST);
	labelTipo = new JLabel("Tipo: ");
	panel.add(labelTipo, gbc);

	cBoxTipo = new JComboBox<String>();
	// The position of each entry is the index into diametro23 in Calcular; there are six entries
	// and six values, and their order must stay aligned.
	cBoxTipo.addItem("M1   (1.00 mm)");
	cBoxTipo.addItem("M2   (2.00 mm)");
	cBoxTipo.addItem("2-56 (2.18 mm)");
	cBoxTipo.addItem("4-40 (2.84 mm)");
	cBoxTipo.addItem("M3   (3.00 mm)");
	cBoxTipo.addItem("6-32 (3.51 mm)");
	cBoxTipo.setSelectedIndex(0);
	actualizaContenedor(gbc,2,0,GridBagConstraints.EAST);	
	panel.add(cBoxTipo, gbc);	

	
	actualizaContenedor(gbc,1,1,GridBagConstraints.EAST);
	labelCantidad = new JLabel("Cantidad: ");
	panel.add(labelCantidad, gbc);

	cBoxCantidad = new JComboBox<String>();
	// Calcular takes the selected index plus 2 as the pin count, so these entries must stay
	// consecutive from 2.
	cBoxCantidad.addItem("2");
	cBoxCantidad.addItem("3");
	cBoxCantidad.addItem("4");
	cBoxCantidad.addItem("5");
	cBoxCantidad.addItem("6");
	cBoxCantidad.addItem("7");
	cBoxCantidad.addItem("8");
	gbc.fill = GridBagConstraints.BOTH;
	cBoxCantidad.setSelectedIndex(0);
	actualizaContenedor(gbc,2,1,GridBagConstraints.EAST);
	panel.add(cBoxCantidad, gbc);

	// The pin controls start disabled to match the unticked check box.
	labelTipo.setEnabled(false);
	labelCantidad.setEnabled(false);
	cBoxTipo.setEnabled(false);
	cBoxCantidad.setEnabled(false);

	return panel;

}

private JPanel panelBoton () {

	JPanel panel = new JPanel(new GridBagLayout());
	panel.setBorder(BorderFactory.createEmptyBorder(10, 5, 10, 5));
	GridBagConstraints gbc =  new GridBagConstraints();

	actualizaContenedor(gbc,0,0,GridBagConstraints.WEST);
	buttonBorrar = new JButton("Borrar");
	panel.add(buttonBorrar, gbc);

	actualizaContenedor(gbc,1,0,GridBagConstraints.EAST);
	buttonCalcular = new JButton("Calcular");
	panel.add(buttonCalcular, gbc);

	buttonCalcular.addActionListener(new vigilaBotonCalcular());
	buttonBorrar.addActionListener(new vigilaBotonBorrar());

	return panel;
}

private JPanel panelSolucion () {

	JPanel panel = new JPanel(new GridBagLayout());
	panel.setBorder(BorderFactory.createTitledBorder("Resultado"));
	GridBagConstraints gbc = new GridBagConstraints();


	actualizaContenedor(gbc,0,0,GridBagConstraints.CENTER);
	labelPolvora = new JLabel(" ");
	labelPolvora.setFont ( new Font ("Sans Regular", Font.BOLD, 22));
	panel.add(labelPolvora, gbc);

	return panel;

}


public  class vigilaBotonCalcular
implements ActionListener {

	/**
	 * Numbers are parsed with Float, so they are held to float precision before widening to
	 * double. If any of the three fields fails to parse, it beeps and returns, keeping the fields
	 * already parsed before the failure.
	 */
	public void actionPerformed (ActionEvent e) {



			// Los diametros se dan en mm. Por eso, aparece la aparente incongruencia

			double diametro23[] = {5.7, 23.19, 27.55, 46.76, 52.18, 71.43};

			//Solo debe actuar cuando se apriete boton

			if (e.getSource( ) == buttonCalcular) {

				//Captura los datos del formulario
				try {
					diametro = Float.parseFloat(textDiametro.getText());
					longitud = Float.parseFloat(textLongitud.getText());
					presion  = Float.parseFloat(textPresion.getText());
				} 
				catch ( Exception ex) {
					System.out.println("007");
					Toolkit.getDefaultToolkit().beep();
					return;
				}


				// Actualiza las cantidad de shear pines seleccionada y el diametro del tipo seleccionado
				int Cantidad = cBoxCantidad.getSelectedIndex()+2;
				// Picks the value for the selected pin type; for example index 0, the M1 entry,
				// gives 5.7.
				double Diam23 = diametro23[cBoxTipo.getSelectedIndex()];


				//Pasa el diametro y longitud de mm a decimetros

				diametro = diametro/100;
				// Both lengths are divided by 100, so an entered diameter of 50 becomes 0.5 for
				// the formulas below.
				longitud = longitud/100;


				//Pasa la presion a BAR

				switch (cBoxUnidades.getSelectedIndex()) {
					// Every unit except bar is converted through atmospheres: 14.69599 psi becomes
					// 1 atm and then 1.01325 bar.
					case 0: presion = AtmToBar(presion);
					break; 
					case 1: // De Bar a Bar
					break;
					case 2: presion = AtmToBar(PsiToAtm(presion));
					break;
					case 3: presion = AtmToBar(KgfToAtm(presion));
					break;
					case 4: presion = AtmToBar(PasToAtm(presion));
					break;
					case 5: presion = AtmToBar(TorToAtm(presion));
					break;
					case 6: presion = AtmToBar(AtToAtm(presion));
					break;
					case 7: presion = AtmToBar(AtToAtm(presion));
					break;
				}


//Instancia la variable mas importante: ¿Quien posee la presion a contrarrestar?
				double resistencia; //En Bar



//Si se usan ShearPines, calcula la fuerza en ellos, la pasa a presion y selecciona la mas alta
				if (bShearPin) {	
					// Example: diameter 50 gives 0.5, then 5, halved to 2.5, so the area term is
					// π·6.25 ≈ 19.635; two pins of type index 0 give 0.98068·11.4/19.635 ≈ 0.569.
					resistencia = 0.98068*(Cantidad*Diam23)/(Math.PI*Math.pow((diametro*10)/2,2));
					// The larger of the pin figure and the requested pressure is kept.
					if (resistencia<presion) resistencia=presion; 
				} 
				else resistencia=presion;	




				// Calculo de la masa de pólvora

				double masa= resistencia*Math.PI*longitud*Math.pow(diametro/2,2)/2.219;

				// Example: 1 atm (1.01325 bar), diameter 50 and length 200 give
				// 1.01325·π·2·0.0625/2.219 ≈ 0.1793, shown as "0.18 gramos".
				labelPolvora.setText(format(masa) + " gramos");

}
}

} //ActionListener  


//Borra el formulario y restablece los valores //////////////////////////////////

public class vigilaBotonBorrar
implements ActionListener {
 
 /**
  * Restores the defaults set by the builders: empty lengths, pressure 1 in the first unit, and a
  * single-space result; the shear-pin controls are left as they are.
  */
 public void actionPerformed (ActionEvent e) {

     textDiametro.setText("");
     textLongitud.setText("");
     cBoxUnidades.setSelectedIndex(0);
     textPresion.setText("1");
     labelPolvora.setText(" ");
     diametro = 0;
     longitud = 0;
     presion  = 0;
}
}


public class vigilaCheckShearPin
implements ItemListener {
 
 /**
  * Keeps the enabled state of the type and count controls, and bShearPin, in step with
  * isSelected() on every item event from the check box.
  */
 public void itemStateChanged (ItemEvent ev) {
// If the user checks it, it enables using shearPin
     if (checkShearPin.isSelected()) {
     labelTipo.setEnabled(true);
     labelCantidad.setEnabled(true);
     cBoxTipo.setEnabled(true);
     cBoxCantidad.setEnabled(true);
     bShearPin = true;
     }
// If the user unchecks it, it disables using shearPin
    else {
     labelTipo.setEnabled(false);
     labelCantidad.setEnabled(false);
     cBoxTipo.setEnabled(false);
     cBoxCantidad.setEnabled(false);
     bShearPin = false; 
    }


}
}


//Utilizada para cambiar las unidades de las presiones a generar //////////////////////////////////

public  class vigilacBoxUnidades
 implements ActionListener {

	/**
	 * Converts the typed value from unidadAnterior to the new unit through atmospheres; for
	 * example, 1 in Atm switched to psi skips the first step and becomes 14.69599.
	 */
	public void actionPerformed (ActionEvent e) {

		// Debe actualizar el campo de presion según las unidades.

		int unidadNueva = cBoxUnidades.getSelectedIndex();

		// Debe capturar la presion 

		double presionPlain;
		// On a parse error unidadAnterior takes the new unit the combo shows, so a number typed
		// afterwards is read in it.
		try { presionPlain  = Float.parseFloat(textPresion.getText());} catch ( Exception ex) {
			System.out.println("007");
			Toolkit.getDefaultToolkit().beep();
			unidadAnterior = unidadNueva;
			return;
		}


		// Si la unidad no cambia, el valor se deja igual
		if (unidadNueva != unidadAnterior) {

		//Pasa de la unidad anterior  a Atmosferas

		switch (unidadAnterior) {
			case 0: break; // Es Atmosferas y no hay que hacer nada.
			case 1: presionPlain = BarToAtm(presionPlain);
			break;
			case 2: presionPlain = PsiToAtm(presionPlain);
			break;
			case 3: presionPlain = KgfToAtm(presionPlain);
			break;
			case 4: presionPlain = PasToAtm(presionPlain);
			break;
			case 5: presionPlain = TorToAtm(presionPlain);
			break;
			case 6: presionPlain = AtToAtm(presionPlain);
			break;
		}		

		// Pasa de Atmosferas a la unidad solicitada


		switch (unidadNueva) {

			case 0: break;
			case 1: presionPlain = AtmToBar(presionPlain);
			break;
			case 2: presionPlain = AtmToPsi(presionPlain);
			break;
			case 3: presionPlain = AtmToKgf(presionPlain);
			break;
			case 4: presionPlain = AtmToPas(presionPlain);
			break;
			case 5: presionPlain = AtmToTor(presionPlain);
			break;
			case 6: presionPlain = AtmToAt(presionPlain);
			break;
		}

		}

		// Ahora lo trunca si es un entero o dejo 5 decimales.


		int larga = (int)  Math.round(presionPlain);
		// Math.round takes the nearest integer, so for 14.69599 larga is 15 and resta is -0.30401;
		// the test below uses the absolute value because resta can be negative.
		double resta = presionPlain - larga; // Parte fraccionaria
		System.out.println("Real: "+presionPlain+" parte entera: "+larga+" resta: "+resta);

		// Si la parte fraccionaria es menor a 0.0001 o la unidad es Pascales


		if ( ( Math.abs(resta)<0.0001 ) || (unidadNueva == 4) ) {
			// Pascal values are always shown whole, so 1 atm appears as 101325; in the other
			// units, a value within 0.0001 of an integer is shown as that integer.
			textPresion.setText(String.valueOf(larga));
		presionPlain = larga;
	} 

	else textPresion.setText(format5(presionPlain));

	// Ahora debe actualizar las unidades anteriores con la nueva.

	unidadAnterior = unidadNueva;

}
} // Para el ActionListener


 /**
  * Each factor multiplies to go from atmospheres to a unit, and the matching inverse below divides
  * by the same factor, so a round trip returns the input up to floating-point error.
  */
 private double AtmToBar (double valor)  {return valor*1.01325;}
 private double AtmToPsi (double valor)  {return valor*14.69599;}
 private double AtmToKgf (double valor)  {return valor*1.03323;}
 private double AtmToPas (double valor)  {return valor*101325.0;}
 private double AtmToTor (double valor)  {return valor*760.0;}
 private double AtmToAt  (double valor)  {return valor*1.0332;} 

 private double BarToAtm (double valor) {return valor/1.01325;}
 private double PsiToAtm (double valor) {return valor/14.69599;}
 private double KgfToAtm (double valor) {return valor/1.03323;}
 private double PasToAtm (double valor) {return valor/101325.0;}
 private double TorToAtm (double valor) {return valor/760.0;}
 private double AtToAtm  (double valor) {return valor/1.0332;}

 /**
  * Forces '.' as the decimal separator whatever the default locale and always shows two decimals;
  * for example, 0.17932 gives "0.18".
  */
 public static String format (double val) {
 	DecimalFormatSymbols symbols = DecimalFormatSymbols.getInstance();
 	symbols.setDecimalSeparator('.');

	String pattern = "0.00";
	DecimalFormat decimalFormat = new DecimalFormat(pattern, symbols);

	return decimalFormat.format(val);
}

/**
 * Like format but with five decimals; the '.' separator lets the pressure text parse back with
 * Float.parseFloat on the next conversion or calculation.
 */
public static String format5 (double val) {
 	DecimalFormatSymbols symbols = DecimalFormatSymbols.getInstance();
 	symbols.setDecimalSeparator('.');

	String pattern = "0.00000";
	DecimalFormat decimalFormat5 = new DecimalFormat(pattern, symbols);

	return decimalFormat5.format(val);
}

} // Class Panel
