import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;

/**
 * Menu bar with the Archivo and Ayuda menus. No item sets its own action command, so each listener
 * gets the item's label text as the command.
 */
public class Menu extends JMenuBar{ 
    //Crea el objeto menu de tipo JMenu, en este caso es Fichero
    JMenu menuFichero = new JMenu("Archivo");
    //Creo la opcion que tiene el menu de Fichero. En este caso el boton de Salir
    JMenuItem opcionSalir;
    //Menú de Ayuda con sus opciones
    JMenu menuAyuda = new JMenu("Ayuda");
    JMenuItem opcionAcercaDe;
    JMenuItem opcionManual;

    /**
     * Constructor de la barra del menu
     */
    Menu(){ 
        //Crea el objeto asociado a cada boton
        opcionSalir = new JMenuItem("Salir");
        opcionManual = new JMenuItem("Manual"); 
        opcionAcercaDe = new JMenuItem("Acerca de");

        //Hace que funcionen los botones: los añade al oyente
        opcionSalir.addActionListener(new VigilaMenu());
        // Both help items share one listener class, which tells them apart only by label. Renaming
        // "Manual" or "Acerca de" here also needs the matching string in VigilaMenu2 changed, or
        // the click does nothing.
        opcionAcercaDe.addActionListener(new VigilaMenu2());
        opcionManual.addActionListener(new VigilaMenu2());
        //Agrega al menú de Fichero el boton de Salir.
        menuFichero.add(opcionSalir);
        //Depende de la posicion donde lo meta, se pondrá uno por debajo del otro.
        menuAyuda.add(opcionManual);
        menuAyuda.add(opcionAcercaDe);
        //Agrega los menús Fichero y Ayuda a la barra.
        this.add(menuFichero);
	// Menus appear left to right in the order they are added, so Archivo comes before Ayuda.
	this.add(menuAyuda);
    }
    
    //Clases implementadas dentro de la clase Menu
    //Implementan la interface ActionListener
    public class VigilaMenu implements ActionListener{
        public void actionPerformed(ActionEvent e){
        	//El ActionEvent => informacion del evento
            String actionCommand = e.getActionCommand();
            // Matches the label given to opcionSalir. Exit status 0 ends the whole program, so no
            // other window is closed first.
            if(actionCommand.equals("Salir")){
                System.exit(0);
            }
        }
    }

    public class VigilaMenu2 implements ActionListener{
        public void actionPerformed(ActionEvent e){
            String actionCommand= e.getActionCommand();
			// A null parent means the dialog is not tied to the main frame. The call blocks until
			// the user closes the dialog.
			if (actionCommand.equals("Acerca de")){
                                //El parametro PLAIN_MESSAGE indica un mensaje sin icono
				JOptionPane.showMessageDialog(null,"Carga de eyección con Shear-pin\n\n"
													+"V 1.0 (2018)\n"
													+"Autor Uno\n"
													+"Autor Dos (autor.dos@correo.example)\n",
												"Acerca de",JOptionPane.PLAIN_MESSAGE);
			}
			if (actionCommand.equals("Manual")){
				// JOptionPane breaks the text into lines at each \n, so those breaks set the
				// dialog's line layout.
				JOptionPane.showMessageDialog(null, "1)\tIntroduzca en los casilleros correspondientes las dimensiones de la sección tubular del cohete que\n"
											     +"  contiene el paracaídas a eyectar.\n"
												 +"  * Diámetro interno de la sección, en milímetros.\n"
												 +"  * Longitud interna de la sección, en milímetros.\n"
												 +"  * Presión que se desea generar (Por defecto se indica 1 Atm).\n"
												 +"  El valor por defecto de 1 Atm es la presión recomendada por todos los modelistas para la eyección\n"
													+"  de un paracaídas en los cohetes de alto impulso (HPR). Pero si lo desea, puede indicar otro valor\n"
												 +"  de presión distinto.\n"
												 +"  Si después de modificar el valor de presión, selecciona en el desplegable otra unidad de presión\n"
												 +"  diferente, la calculadora realizará la conversión automáticamente.\n"
												 +"  El valor de presión indicado en este casillero sólo se tendrá en cuenta para los cálculos si no va\n"
											   +"  a utilizar Shear-pins.\n"
												 +"\n"
												 +"2) En el caso de que desee utilizar Shear-pins, active el cuadrado <Usar>.\n"
												 +"  * Seleccione en el desplegable Tipo de Shear-pin.\n"
												 +"  * Seleccione en el desplegable Cantidad el número de Shear-pins a utilizar.\n"
												 +"\n"
												 +"  RECUERDE: Si utiliza Shear-pins, no se considerará la presión indicada en el casillero <Presión a \n"
												 +"  generar> para los cálculos.\n"
												 +"  En función de los Shear-pins seleccionados, la aplicación calculará internamente la presión\n"
												 +"  necesaria que hay que generar para asegurar la rotura de los mismos.\n"
												 +"  Si esta presión calculada resultara ser menor de 1 Atm, la aplicación utilizará la presión mínima\n"
												 +"  establecida por defecto (1 Atm) para realizar los cálculos.\n"
												 +"\n"
												 +"3) Haga click en el botón <Calcular> y el resultado aparecerá en la parte inferior expresada en gramos.\n"
					    						 +"\n"
												 +"4) Si desea realizar un nuevo cálculo, modifique los valores de los casilleros y vuelva a hacer click\n"
												 +"   en el botón <Calcular>.\n"
												 +"\n"
												 +"5) Para restablecer el formulario haga click en el botón <Borrar>."
												 ,"Instrucciones de uso",JOptionPane.PLAIN_MESSAGE);
			}
            
        }
    }
    
}//Cierre de la clase
